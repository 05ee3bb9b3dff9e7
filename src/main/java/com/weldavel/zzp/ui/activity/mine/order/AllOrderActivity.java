/*
 * Lists the user's orders and opens the detail or after-sale screen for one of them. initView
 * binds a ListView to an adapter over infoBeen, which loadMessage refills from the order list
 * request. Tapping a row first fetches that order's invoice data into the static
 * reservationInvoiceCalEntity. Whether that fetch succeeds, fails or returns another status, it
 * then opens NewOrderActivity with the order id, position and price type. The adapter's action
 * button opens AfterSaleApplicationActivity, and any child returning result 1004 reloads the list.
 */
package com.weldavel.zzp.ui.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.MineAllOrderAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.MineOrderListEntity;
import com.weldavel.zzp.entity.test.remote.ReservationInvoiceCalEntity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleApplicationActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 全部订单
 */
public class AllOrderActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * 当前打开的订单的补开发票信息，订单详情页补开发票时传给 OrderTimeInvoiceActivity
     */
    public static ReservationInvoiceCalEntity reservationInvoiceCalEntity;

    /**
     * Shown only when the last successful load returned no orders; before that its visibility
     * comes from the layout.
     */
    private TextView all_order_empty_tv;
    /**
     * The same list instance is handed to the adapter, so loadMessage must refill it in place and
     * notify rather than assign a new list.
     */
    private List<MineOrderListEntity.InfoBean> infoBeen;
    private MineAllOrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    @Override
    protected void afterOnCreate() {
        // initView must run first, because loadMessage's callback writes into infoBeen and
        // adapter, which initView creates.
        initView();
        loadMessage();
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_head_title)).setText("全部订单");
        all_order_empty_tv = (TextView) findViewById(R.id.all_order_empty_tv);
        ListView all_order_lv = (ListView) findViewById(R.id.all_order_lv);
        infoBeen = new ArrayList<>();
        adapter = new MineAllOrderAdapter(mContext, infoBeen);
        all_order_lv.setAdapter(adapter);
        all_order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is not opened here; loadInvoiceCal opens it once its request
                // completes.
                loadInvoiceCal(position);
            }
        });
        //申请退款
        adapter.setOnDoClickListener(new MineAllOrderAdapter.OnDoClickListener() {
            @Override
            public void onDo(View v, int position) {
                Bundle bundle = new Bundle();
                // position indexes infoBeen, which matches the adapter's rows because the adapter
                // was built on this same list.
                bundle.putString("order_id", infoBeen.get(position).getOrder_id());
                bundle.putInt("position", position);
                // onActivityResult ignores the request code, so this screen triggers a reload only
                // if it finishes with result 1004.
                startActForResult(AfterSaleApplicationActivity.class, bundle, 1005);
            }
        });
    }

    //订单列表
    public void loadMessage() {
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/lists")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MineOrderListEntity entity = new Gson().fromJson(response, MineOrderListEntity.class);
                        // Only status 330 replaces the list; on any other status the old rows stay
                        // and the server message is toasted.
                        if (entity.getStatus() == 330) {
                            // Example: with 3 old rows and 5 returned, clear then addAll leaves
                            // exactly the 5 new rows in the list the adapter already holds.
                            infoBeen.clear();
                            infoBeen.addAll(entity.getInfo());
                            adapter.notifyDataSetChanged();
                            // Evaluated after the refill, so the label tracks the new contents.
                            all_order_empty_tv.setVisibility(infoBeen.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }

    //先取该订单的补开发票信息，再打开订单详情
    public void loadInvoiceCal(final int position) {
        // Cleared first so a detail screen opened after a failed or non-330 reply never sees the
        // previous order's invoice data.
        reservationInvoiceCalEntity = null;
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/reservation_invoice")
                .addParams("order_id", infoBeen.get(position).getOrder_id())
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        // A network error still opens the detail, with reservationInvoiceCalEntity
                        // left null.
                        startOrderDetail(position);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The status is read with a plain JSONObject before the Gson parse, so
                            // only a 330 reply is stored; a parse failure falls to the catch.
                            if (new JSONObject(response).getInt("status") == 330) {
                                reservationInvoiceCalEntity = new Gson().fromJson(response, ReservationInvoiceCalEntity.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try so every reply, parsed or not, leads to the detail
                        // screen.
                        startOrderDetail(position);
                    }
                });
    }

    /**
     * Packs the order id, list position and price type read from infoBeen and starts
     * NewOrderActivity under request code 1003.
     */
    private void startOrderDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", infoBeen.get(position).getOrder_id());
        bundle.putInt("position", position);
        bundle.putInt("price_type", infoBeen.get(position).getPrice_type());
        startActForResult(NewOrderActivity.class, bundle, 1003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //订单有变化（支付、取消、删除、退房、评价、申请售后）时刷新列表
        if (resultCode == 1004) {
            // Any child finishing with 1004 causes a full reload, whichever request code started
            // it.
            loadMessage();
        }
    }
}
