/*
 * Shows the user's usable coupons in a paged list that grows on pull-up. ButterKnife binds the
 * RecyclerView and refresh layout in onCreateView. afterCreated then loads page 1 of the coupon
 * list with act "1". Each successful response appends to one shared adapter list and advances
 * page. Coming back from the coupon center (request code 1203) empties the list and starts again
 * at page 1.
 */
package com.weldavel.zzp.ui.fragment.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.MineCouponListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.CouponEntity;
import com.weldavel.zzp.ui.activity.mine.wallet.NewGetCouponActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCouponFragment extends BaseFragment {
    /**
     * Set when onCreateView binds the views and used in onDestroyView to null them again.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.tl_refresh)
    TwinklingRefreshLayout tlRefresh;
    private MineCouponListAdapter rvAdapter;
    /**
     * Next page to fetch. It starts at 1, goes up by one after each response that displays or adds
     * items, and goes back to 1 in onActivityResult.
     */
    private int page = 1;
    private List<CouponEntity.InfoBeanX.InfoBean> newList;
    private View emptyBg;
    private ImageView ivEmpt;
    private TextView tvEmpty;
    /**
     * Initially empty and handed to the adapter as its backing list. Every page is later appended
     * to it through getList.
     */
    private List<CouponEntity.InfoBeanX.InfoBean> nullList;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_use_coupon_layout;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        initView();
        initOnclick();

        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initView and initOnclick run first, so the empty-state views and the load-more listener
        // are ready before the first response.
        loadMessage("1");


    }

    private void initOnclick() {
        tlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh is disabled in initView; this only stops the animations and loads
                // nothing.
                tlRefresh.finishLoadmore();
                tlRefresh.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Fetches the value in page, which the previous successful response has already
                // incremented.
                loadMessage("1");
            }
        });
    }

    private void initView() {
        nullList = new ArrayList<>();

        emptyBg = mView.findViewById(R.id.include_empty);
        ivEmpt = (ImageView) emptyBg.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyBg.findViewById(R.id.tv_empty);

        // Leaves pull-up loading as the only gesture that fetches more coupons.
        tlRefresh.setEnableRefresh(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * act filters the coupon list on the server; this screen always sends "1". The request also
     * sends page, the stored user id and the token.
     */
    private void loadMessage(final String act) {
        showProgressDialog();
        OkHttpUtils.post().url("https://www.travel.example/app/Coupon/lists")
                .addParams("act", act)
                .addParams("page", "" + page)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                        if (tlRefresh != null) {
                            tlRefresh.finishLoadmore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Once onDestroyView has unbound the views they are null. A late response
                        // then only dismisses the dialog and returns.
                        if (rvCoupon == null || tlRefresh == null) {
                            dismissProgressDialog();
                            return;
                        }
                        JSONObject jsonObject = null;

                        try {
                            jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {//success
                                Gson gson = new Gson();
                                CouponEntity couponEntity = gson.fromJson(response.toString(), CouponEntity.class);
                                newList = couponEntity.getInfo().getInfo();
                                // When page 1 is empty the empty-state picture and text appear.
                                // The code continues, so an empty adapter is still set and page
                                // moves to 2.
                                if (page == 1 && UIUtils.isListEmpty(newList)) {
                                    emptyBg.setVisibility(View.VISIBLE);
                                    ivEmpt.setImageResource(R.drawable.voucher_empt_bg);
                                    tvEmpty.setText("没有券，去领券中心看看吧");
                                } else if (UIUtils.isListEmpty(newList)) {
                                    Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                    dismissProgressDialog();
                                    tlRefresh.finishLoadmore();
                                    tlRefresh.finishRefreshing();
                                    return;
                                }

                                // Created only on the first successful response and kept for every
                                // later page.
                                if (rvAdapter == null) {
                                    rvAdapter = new MineCouponListAdapter(getActivity(), nullList, "usetype");
                                    rvCoupon.setAdapter(rvAdapter);
                                }

                                // Appending to the adapter's own list keeps the coupons from
                                // earlier pages visible.
                                List<CouponEntity.InfoBeanX.InfoBean> oldlist = rvAdapter.getList();
                                if (!UIUtils.isListEmpty(newList)) {
                                    oldlist.addAll(newList);
                                }
                                rvAdapter.setList(oldlist);
                                rvAdapter.notifyDataSetChanged();

                                page++;

                                tlRefresh.finishLoadmore();
                                tlRefresh.finishRefreshing();

                                // A fresh click listener is set after every successful page. It
                                // opens NewGetCouponActivity with request code 1203, which
                                // onActivityResult checks for.
                                rvAdapter.setReciverOnclick(new MineCouponListAdapter.GetOnclick() {
                                    @Override
                                    public void setGetOnclick(int position) {
                                        Intent intent = new Intent(getActivity(), NewGetCouponActivity.class);
                                        startActivityForResult(intent, 1203);
                                    }
                                });

                            } else {
                                // On a non-330 status the server message is shown and load-more
                                // stops. page is unchanged, so the same page is requested next
                                // time.
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                tlRefresh.finishLoadmore();
                            }
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code with request 1203 triggers this. The list is cleared in place and then
        // refilled from page 1.
        if (requestCode == 1203) {
            List<CouponEntity.InfoBeanX.InfoBean> list = rvAdapter.getList();
            if (!UIUtils.isListEmpty(list)) {
                list.clear();
            }
            page = 1;
            loadMessage("1");
        }
    }
}
