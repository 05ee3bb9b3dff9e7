/*
 * Shows the user's commission total and a list of commission records, and opens the withdrawal
 * screen. The total arrives as the "allMoney" extra and is displayed at once. It is also passed on
 * as both the amount and the upper limit of a withdrawal. The list is fetched by POST with the
 * stored user id and token, then bound to a BrokerageDetailAdapter. When the withdrawal screen
 * returns, the shown total is reduced locally and the list is requested again, so allMoney is the
 * state shared by the header, the withdraw click and the result handler.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.BrokerageDetailAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.BrokerageDetailBean;
import com.weldavel.zzp.utils.UIUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BrokerageDetailActivity extends BaseStatusMActivity {

    private RelativeLayout rlNull;
    private ImageView view_head_back;
    private TextView view_head_title;
    private RecyclerView rlBrokerage;
    private TextView tvMoney;
    private TextView tvDeposit;
    private TextView tvDepositsy;
    /**
     * Total commission as text from the launching Intent (null if the extra is absent); replaced
     * by the rounded remainder after each successful withdrawal.
     */
    private String allMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brokerage_detail;
    }

    @Override
    protected void afterOnCreate() {
        // Read before initView and initOnclick, since both use allMoney; initData only starts the
        // request, and its response arrives later on the callback.
        allMoney = getIntent().getStringExtra("allMoney");
        initView();
        initData();
        initOnclick();
    }

    private void initOnclick() {
        view_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact text "0.0" blocks the withdrawal; any other text, such as "0" or
                // "0.00", goes on to the withdrawal screen.
                if ("0.0".equals(allMoney)) {
                    Toast.makeText(mActivity, "您暂时还没有可提现金额哦", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // These extras are the ones CommissionWithdrawActivity reads: "money" set to
                    // "commission" selects its commission branch and limit checks, with a minimum
                    // of 0.01 and a maximum equal to the whole total; request code 1003 is what
                    // onActivityResult checks for.
                    Bundle map = new Bundle();
                    map.putString("count", "" + allMoney);
                    map.putString("min_cash", "0.01");
                    map.putString("max_cash", allMoney);
                    map.putString("money", "commission");
                    startActForResult(CommissionWithdrawActivity.class, map,
                            1003);
                }
            }
        });
    }

    private void initView() {
        view_head_back = (ImageView) findViewById(R.id.view_head_back);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("佣金明细");

        rlNull = (RelativeLayout) findViewById(R.id.rl_null);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvDepositsy = (TextView) findViewById(R.id.tv_deposits);
        rlBrokerage = (RecyclerView) findViewById(R.id.rl_brokerage);
        tvDeposit = (TextView) findViewById(R.id.tv_deposits);
        // The list is vertical, and it stays without an adapter until the request in initData
        // answers.
        rlBrokerage.setLayoutManager(new LinearLayoutManager(this));

        tvMoney.setText("￥" + allMoney);
    }

    private void initData() {
        // The raw body is logged and handed to onResponse as a String, which Gson then parses;
        // this runs again after each withdrawal and builds a fresh adapter each time.
        OkHttpUtils
                .post()
                .url("https://www.travelhub.example/app/distribution/commissions_detail")
                .addParams("user_id",
                        SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",
                        SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        LogUtils.e(body);
                        return body;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Gson gson = new Gson();
                        BrokerageDetailBean brokerageDetailBean = gson.fromJson(
                                response.toString(), BrokerageDetailBean.class);
                        // 330 is the success status; any other status shows the server's msg and
                        // leaves the current list as it is.
                        if (brokerageDetailBean.getStatus() == 330) {
                            List<BrokerageDetailBean.InfoBean> infos = brokerageDetailBean.getInfo();
                            // When UIUtils reports the list empty, the empty-state layout replaces
                            // the list, but the adapter is still created below with the same list.
                            if (UIUtils.isListEmpty(infos)) {
                                rlNull.setVisibility(View.VISIBLE);
                                rlBrokerage.setVisibility(View.GONE);
                            }
                            BrokerageDetailAdapter adapter = new BrokerageDetailAdapter(BrokerageDetailActivity.this, infos, R.layout.brokerage_detail_item);
                            rlBrokerage.setAdapter(adapter);
                        } else {
                            String msg = brokerageDetailBean.getMsg();
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the result CommissionWithdrawActivity sets after a successful commission
        // withdrawal; the amount withdrawn comes off the total, and reloading fetches the updated
        // detail list.
        if (requestCode == 1003 && resultCode == 1004) {
            //佣金提现成功  需刷新数据
            allMoney = "" + Math.round((Double.valueOf(allMoney) - Double.valueOf(data.getStringExtra("cash_money"))) * 100) / 100.0;
            // The remainder above is rounded to two decimals by scaling by 100 and using
            // Math.round: a total of "12.5" less a cash_money of "3.2" gives 930 / 100.0 = 9.3,
            // shown as "￥9.3".
            tvMoney.setText("￥" + allMoney);
            initData();
        }
    }
}
