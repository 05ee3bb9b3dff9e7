/*
 * Lists the user's after-sale records and handles their actions. initView binds one list,
 * infoBeen, to the adapter, and loadMessage refills that same list in place on each successful
 * fetch. A row's action button on a record with status "4" asks for confirmation and calls
 * deleteApply, which reloads on success. Other rows open the state page with request code 1003,
 * and a 1004 result from it also reloads.
 */
package com.weldavel.zzp.ui.activity.mine.afterSale;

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
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.MineAfterSaleAllOrderAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.AfterSaleListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 售后列表
 */
public class MineAfterSaleActivity extends BaseStatusMActivity implements View.OnClickListener {

    private TextView after_sale_empty_tv;
    /**
     * Created once in initView and shared with the adapter; it is only cleared and refilled, never
     * reassigned, so the adapter always holds the current rows.
     */
    private List<AfterSaleListEntity.InfoBean> infoBeen;
    private MineAfterSaleAllOrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_after_sale;
    }

    @Override
    protected void afterOnCreate() {
        // initView must run first because loadMessage's callback writes into infoBeen and adapter.
        initView();
        loadMessage();
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_head_title)).setText("售后服务");
        after_sale_empty_tv = (TextView) findViewById(R.id.after_sale_empty_tv);
        ListView after_sale_lv = (ListView) findViewById(R.id.after_sale_lv);
        infoBeen = new ArrayList<>();
        adapter = new MineAfterSaleAllOrderAdapter(mContext, infoBeen);
        after_sale_lv.setAdapter(adapter);
        after_sale_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain row tap opens the state page whatever the record's status.
                startState(position);
            }
        });
        //已完成的可删除，其余进入售后详情取消或再次申请
        adapter.setOnPlayClickListener(new MineAfterSaleAllOrderAdapter.OnPlayClickListener() {
            @Override
            public void onDo(View v, final int position) {
                // statusX is compared as a string; only "4" offers deletion, and any other value,
                // null included, goes to the state page.
                if ("4".equals(infoBeen.get(position).getStatusX())) {
                    // Tapping outside does not close the dialog, so the user must choose cancel or
                    // ok.
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                    holder.setText(R.id.title, "提示");
                                    holder.setText(R.id.message, "您确定要删除此售后记录吗？");
                                    holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // position was captured when the button was tapped;
                                            // deleteApply reads the order id at that index when it
                                            // runs.
                                            deleteApply(position);
                                        }
                                    });
                                }
                            })
                            .setOutCancel(false)
                            .setMargin(30)
                            .setAnimStyle(R.style.EnterExitAnimation)
                            .show(getSupportFragmentManager());
                } else {
                    startState(position);
                }
            }
        });
    }

    private void startState(int position) {
        Bundle bundle = new Bundle();
        // The state page gets the order id and row position; on return this screen reloads the
        // whole list rather than using the position.
        bundle.putString("order_id", infoBeen.get(position).getOrder_id());
        bundle.putInt("position", position);
        startActForResult(AfterSaleStateActivity.class, bundle, 1003);
    }

    //售后列表
    public void loadMessage() {
        OkHttpUtils.post().url("https://www.hotel-service.example/app/Service/lists")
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
                        AfterSaleListEntity entity = new Gson().fromJson(response, AfterSaleListEntity.class);
                        // A 330 reply replaces the rows in place; any other status toasts the
                        // server message and keeps the old rows.
                        if (entity.getStatus() == 330) {
                            infoBeen.clear();
                            infoBeen.addAll(entity.getInfo());
                            adapter.notifyDataSetChanged();
                            // The empty text shows when the server returns no records.
                            after_sale_empty_tv.setVisibility(infoBeen.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }

    //删除售后记录
    public void deleteApply(int position) {
        OkHttpUtils.post().url("https://www.hotel-service.example/app/Service/delete_apply")
                .addParams("order_id", infoBeen.get(position).getOrder_id())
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
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's message is shown for every parsed reply, so both
                            // success and failure give feedback.
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            if (jsonObject.getInt("status") == 330) {
                                // A full reload follows a delete instead of removing the row
                                // locally, so positions come from the server's list.
                                loadMessage();
                            }
                        } catch (Exception e) {
                            // A malformed reply is only printed, and the list is left as it was.
                            e.printStackTrace();
                        }
                    }
                });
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
        // Only result code 1004 from the state page triggers a refresh; a plain back press returns
        // RESULT_CANCELED and changes nothing.
        if (requestCode == 1003 && resultCode == 1004) {
            loadMessage();
        }
    }
}
