/*
 * Shows the user's coupons for an order and returns the chosen one to the calling screen. initView
 * reads the room price and a preselected coupon id from the launching Intent. loadCouponMessage
 * posts the price with the stored user id and token, and on a status-330 reply parses the coupons
 * with Gson into beanList and attaches an OrderTimeCouponAdapter. Item clicks copy the picked
 * coupon's id, reduce price and full price into fields. Confirm returns those fields as result
 * extras with RESULT_OK, and back finishes with no result set.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.OrderTimeCouponAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseRecyclerAdapter;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.OrderTimeCouponEntity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 订单界面选择优惠券
 */

public class OrderSelectCouponActivity extends BaseStatusMActivity implements View.OnClickListener {
    /**
     * Coupons from the last status-330 reply; null until then, which makes confirm skip its lookup
     * of the preselected coupon.
     */
    private List<OrderTimeCouponEntity.InfoBean> beanList;
    /**
     * Id, discount and threshold of the coupon to return; item clicks set them, and a click that
     * leaves nothing selected resets them to "" and 0. couponId stays null if confirm runs with no
     * click and no matching coupon.
     */
    private String couponId;
    private double couponPrice;
    private double mFull_price;
    /**
     * Kept as the raw extra string: sent as-is in the request and parsed to a double only for the
     * adapter.
     */
    private String roomprice;
    /**
     * True until any item click; while true, confirm restores the coupon the caller preselected
     * instead of trusting the fields.
     */
    private boolean isfirstOnclick = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_select_coupon;
    }

    @Override
    protected void afterOnCreate() {
        initView();
        loadCouponMessage();
    }

    public void initView() {
        // Both extras may be absent, leaving null; download_id may hold the caller's current
        // coupon id.
        roomprice = getIntent().getStringExtra("roomprice");
        download_id = getIntent().getStringExtra("download_id");
        rvSelectCoupon.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Asynchronous request; the list stays empty until onResponse runs with a status-330 body.
     */
    private void loadCouponMessage() {
        OkHttpUtils
                .post()
                .url("https://www.hotel-booking.example/app/hotel/coupon")
                .addParams("price", roomprice)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so it is read here as a String and that
                        // String becomes the response passed to onResponse.
                        String data = response.body().string();
                        LogUtils.e(data);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            LogUtils.e(object);
                            OrderTimeCouponEntity entity = new OrderTimeCouponEntity();
                            // Only status 330 fills the list; any other status leaves beanList and
                            // the RecyclerView unchanged.
                            if (object.getInt("status") == 330) {
                                Gson gs = new Gson();
                                entity = gs.fromJson(response.toString(), OrderTimeCouponEntity.class);
                                beanList = entity.getInfo();
                                // The adapter receives the preselected id and the price as a
                                // number, e.g. "200" becomes 200.0.
                                final OrderTimeCouponAdapter adapter = new OrderTimeCouponAdapter(OrderSelectCouponActivity.this, beanList, download_id, UIUtils.strToDoble(roomprice));
                                adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                                    @Override
                                    public void onClick(View v, int position) {
                                       // Any click, including one that clears the selection, turns
                                       // off the preselection lookup on confirm.
                                       isfirstOnclick = false;
                                      OrderTimeCouponEntity.InfoBean bean=beanList.get(position);
                                        // The adapter's select index is read after the click; -1
                                        // means nothing is selected, so the fields are cleared and
                                        // confirm returns no coupon.
                                        if (adapter.getSelect()!=-1) {
                                            couponId = beanList.get(position).getDownload_id();
                                            couponPrice = beanList.get(position).getReduce_price();
                                            mFull_price = beanList.get(position).getFull_price();
                                        } else {
                                            couponId = "";
                                            couponPrice = 0;
                                            mFull_price = 0;
                                        }
                                    }
                                });
                                rvSelectCoupon.setAdapter(adapter);
                            } else if (object.getInt("status") == 397) {

                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing "status" key lands here and is only
                            // printed, leaving the screen without a list.
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * Id of the coupon the caller already applied; passed to the adapter and matched against
     * beanList on confirm.
     */
    private String download_id;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated binding, which fills the @BindView fields and routes the back and
        // confirm clicks to onViewClicked.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.view_head_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Example: the caller passes download_id "7", the user taps confirm without
                // touching the list, and the loop copies the prices of the coupon whose id is "7";
                // if several match, the last one wins.
                if (isfirstOnclick && !TextUtils.isEmpty(download_id) && beanList != null) {
                    for (int i=0;i<beanList.size();i++){
                        if (beanList.get(i).getDownload_id().equals(download_id)){
                            mFull_price = beanList.get(i).getFull_price();
                            couponPrice =  beanList.get(i).getReduce_price();
                            couponId = beanList.get(i).getDownload_id();
                        }
                    }

                }
                Intent intent = new Intent();
                intent.putExtra("couponId", couponId);
                // Prices go back as strings via concatenation, so a discount of 5 becomes "5.0"
                // and no selection gives "0.0".
                intent.putExtra("couponPrice", couponPrice + "");
                intent.putExtra("mFull_price", mFull_price + "");
                // The result must be set before finish() for the caller's onActivityResult to
                // receive it.
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }

    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.view_head_share)
    ImageView viewHeadShare;
    @BindView(R.id.view_head_collect)
    ImageView viewHeadCollect;
    @BindView(R.id.view_head_cancel)
    TextView viewHeadCancel;
    @BindView(R.id.ll_head)
    RelativeLayout llHead;
    @BindView(R.id.fl_hint)
    FrameLayout flHint;
    @BindView(R.id.rv_select_coupon)
    RecyclerView rvSelectCoupon;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
}
