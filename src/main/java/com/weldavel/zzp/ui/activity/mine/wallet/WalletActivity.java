/*
 * Shows the user's wallet: a withdrawable balance from the commissions endpoint, and a paged list
 * of wallet records from the my_wallet endpoint shown in a RecyclerView. afterOnCreate wires the
 * views, then starts both loads at once. Later pages come only from the pull-up load-more gesture,
 * because pull-to-refresh is turned off. The fields page and type are shared state: each
 * successful non-empty page advances page, and picking a filter in the popup resets page to 1 and
 * sets type before reloading. Withdrawal opens CommissionWithdrawActivity with the loaded balance
 * and limits, and a result code of 1004 reloads the balance.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.MineWalletAdapter;
import com.weldavel.zzp.adapter.MyWalletAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.MineWalletEntity;
import com.weldavel.zzp.entity.test.remote.MyWalletEntity;
import com.weldavel.zzp.entity.test.remote.MyWalletResult;
import com.weldavel.zzp.ui.activity.mine.distribution.CommissionWithdrawActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.DistributionCenterActivity;
import com.weldavel.zzp.utils.DensityUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseStatusMActivity implements View.OnClickListener {

    private NoScrollListView wallet_lv;
    private MineWalletAdapter mineWalletAdapter;
    private List<MineWalletEntity.InfoBean> infoBeen;
    private RecyclerView rl_my_money_detail;
    private MyWalletAdapter adapter;
    private TwinklingRefreshLayout trRefresh;
    /**
     * Holds the list last taken from the adapter after a successful page; it stays null until the
     * first non-empty page arrives.
     */
    private List<MyWalletResult.InfoBean.infoBean> infos;
    /**
     * One-based page number sent with each detail request; it moves forward only after a page that
     * returns records.
     */
    private int page = 1;
    /**
     * Filter sent as the "type" parameter: "" for all records, "inc" or "spe" as set by the
     * popup's filter entries.
     */
    private String type = "";
    private TextView wallet_money_tv;
    /**
     * Withdrawable balance; it stays null until a commissions response with status 330 arrives,
     * and the withdraw click checks it.
     */
    private Double count;
    private String min_cash,max_cash;
    /**
     * Replaced by each CashOut call, so the filter handlers dismiss whichever popup was shown
     * last.
     */
    private PopupWindow mWindow;
    private ImageView iv_detail;
    private TextView view_head_title, view_head_cancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallets;
    }

    @Override
    protected void afterOnCreate() {
        initView();
        initOnclick();
    }

    private void initOnclick() {
        // Only load-more does any work: refresh is disabled in initView, and onRefresh just defers
        // to the adapter's default.
        trRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                // Reuses the current filter and page, so a load-more after a filter change
                // continues that filter's paging.
                loadDetailMessage(type);
            }
        });
    }

    public void initView() {
        List<MyWalletEntity.InfoBean> info = new ArrayList<>();
        wallet_lv = (NoScrollListView) findViewById(R.id.wallet_lv);
        trRefresh = (TwinklingRefreshLayout) findViewById(R.id.fl_fresh);
        findViewById(R.id.wallet_withdraw_ll).setOnClickListener(this);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        wallet_money_tv = (TextView) findViewById(R.id.wallet_money_tv);
        view_head_cancel = (TextView) findViewById(R.id.view_head_cancel);
        iv_detail = (ImageView) findViewById(R.id.iv_detail);
        iv_detail.setOnClickListener(this);
        rl_my_money_detail = (RecyclerView) findViewById(R.id.rl_my_money_detail);
        rl_my_money_detail.setLayoutManager(new LinearLayoutManager(WalletActivity.this));
        // The adapter starts with an empty list; records are appended later by loadDetailMessage.
        adapter = new MyWalletAdapter(WalletActivity.this, info, R.layout.my_money_detail_item);
        rl_my_money_detail.setAdapter(adapter);
        trRefresh.setEnableRefresh(false);
        view_head_cancel.setVisibility(View.VISIBLE);
        view_head_cancel.setText("提现说明");
        view_head_cancel.setOnClickListener(this);
        view_head_title.setText("我的钱包");
        // Both requests run in parallel, and each one shows and dismisses the progress dialog on
        // its own.
        loadCommissionMessage();//加载可提现金额
        loadDetailMessage(type);//加载提现明细的信息

    }


    private void loadDetailMessage(final String type) {
        showProgressDialog();
        // Requests six records per page. For example, with type "inc" the first call sends page 1,
        // and after a non-empty reply page becomes 2.
        OkHttpUtils.post().url("https://www.trip-service.example/app/Distribution/my_wallet")
                .addParams("type", type)
                .addParams("page", page + "")
                .addParams("limit", "6")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                        // Ends the load-more animation so the list can be pulled up again after a
                        // failed request.
                        trRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            int status = jsonObject.getInt("status");
                            // Only status 330 is treated as success; any other status only ends the
                            // load-more round, silently, and the progress dialog is dismissed below.
                            if (status == 330) {
                                Gson gson = new Gson();
                                // The response is the body string returned by
                                // parseNetworkResponse, so it is parsed a second time, here into
                                // the typed result.
                                String json = String.valueOf(response);
                                MyWalletResult myWalletResult = gson.fromJson(json, MyWalletResult.class);
                                List<MyWalletResult.InfoBean.infoBean> infoBeans = myWalletResult.getInfo().getInfo();
                                // An empty page leaves page unchanged, so the next pull-up asks
                                // for the same page again.
                                if (UIUtils.isListEmpty(infoBeans)) {

                                    Toast.makeText(mActivity, "暂无更多数据了哦", Toast.LENGTH_SHORT).show();
                                    dismissProgressDialog();
                                    trRefresh.finishLoadmore();
                                    trRefresh.finishRefreshing();
                                    return;
                                }

                                // New records are added after the existing ones, which keeps
                                // earlier pages visible during paging.
                                infos = adapter.getInfos();
                                infos.addAll(infoBeans);
                                adapter.setInfos(infos);
                                adapter.notifyDataSetChanged();
                                trRefresh.finishLoadmore();
                                trRefresh.finishRefreshing();
                                adapter.notifyDataSetChanged();
                                // Advanced only here, after records were actually added.
                                page += 1;


                            } else {
                                trRefresh.finishLoadmore();
                            }

                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                });

    }


    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.wallet_withdraw_ll:
                // Blocks withdrawal before the balance has loaded (null) or when it equals zero.
                if (count == null || count == 0) {
                    Toast.makeText(mActivity, "您暂时还没有可提现金额哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                // The balance is passed as text: for example, 12.5 becomes "12.5".
                bundle.putString("count", count + "");
                bundle.putString("min_cash", min_cash);
                bundle.putString("max_cash",max_cash);
                bundle.putString("money", "commission");
                // Request code 1003 is matched in onActivityResult to reload the balance after a
                // withdrawal.
                startActForResult(CommissionWithdrawActivity.class, bundle, 1003);
                break;
            case R.id.wallet_detail_tv:

                startAct(DistributionCenterActivity.class);

                break;
            case R.id.view_head_cancel:
                // The header's right-side text opens the withdrawal explanation popup.
                CashOut("cashoutType");
                break;
            case R.id.iv_detail:
                // The detail icon opens the filter popup, whose three entries are handled by the
                // cases below.
                CashOut("sourseDetailType");
                break;
            case R.id.tv_all:
                mWindow.dismiss();
                // Each filter case resets paging to the first page and clears the held record list
                // before requesting the new type.
                page = 1;
                if (!UIUtils.isListEmpty(infos)) {
                    infos.clear();
                }
                // An empty type asks for records of every kind.
                type = "";
                loadDetailMessage(type);
                break;
            case R.id.tv_in:
                mWindow.dismiss();
                if (!UIUtils.isListEmpty(infos)) {
                    infos.clear();
                }
                type = "inc";
                page = 1;
                loadDetailMessage(type);
                break;
            case R.id.tv_out:
                mWindow.dismiss();
                page = 1;
                if (!UIUtils.isListEmpty(infos)) {
                    infos.clear();
                }
                type = "spe";
                loadDetailMessage(type);
                break;
        }
    }

    public void loadCommissionMessage() {
        showProgressDialog();
        OkHttpUtils.post().url("https://www.trip-service.example/app/distribution/commissions")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);

                            // Read before the status check so the server's message can be shown as
                            // a toast when the status is not 330.
                            String msg = jsonObject.getString("msg");
                            int status = jsonObject.getInt("status");
                            if (status == 330) {
                                JSONObject info1 = jsonObject.getJSONObject("info");
                                // optDouble and optString read the fields without throwing when
                                // they are missing.
                                count = info1.optDouble("money");
                                min_cash = info1.optString("min_cash");
                                max_cash = info1.optString("max_cash");
                                // Shows the balance after a yuan sign, for example "￥12.5" for
                                // 12.5.
                                wallet_money_tv.setText("￥" + String.valueOf(count));
                            } else {
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            }
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the withdraw screen started with request code 1003 returns result code
        // 1004.
        if (requestCode == 1003 && resultCode == 1004) {
            loadCommissionMessage();
        }
    }

    /**
     * Any type other than "cashoutType" builds the filter popup and wires its three entries to
     * onClick.
     */
    private void CashOut(String type) {

        View inflate;
        if (type.equals("cashoutType")) {
            inflate = getLayoutInflater().inflate(R.layout.cash_out_description, null);
        } else {
            inflate = getLayoutInflater().inflate(R.layout.cash_resourse, null);
            TextView tvAll = (TextView) inflate.findViewById(R.id.tv_all);
            TextView tvIn = (TextView) inflate.findViewById(R.id.tv_in);
            TextView tvOut = (TextView) inflate.findViewById(R.id.tv_out);
            tvAll.setOnClickListener(this);
            tvIn.setOnClickListener(this);
            tvOut.setOnClickListener(this);
        }
        mWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.popup_window_anim);
        mWindow.setOutsideTouchable(true);


        // The fixed offsets go through DensityUtils.px2dip before use; they are negated below to
        // move the popup left and up from its anchor.
        int offx = DensityUtils.px2dip(WalletActivity.this, 14f);
        int offxs = DensityUtils.px2dip(WalletActivity.this, 8f);
        int offy = DensityUtils.px2dip(WalletActivity.this, 10f);
        int offys = DensityUtils.px2dip(WalletActivity.this, 10f);
        if (type.equals("cashoutType")) {
            // The explanation popup drops below the header text; the filter popup drops below the
            // detail icon.
            mWindow.showAsDropDown(view_head_cancel, -offx, -offy);
        } else {

            mWindow.showAsDropDown(iv_detail, -offxs, -offys);
        }


    }

}
