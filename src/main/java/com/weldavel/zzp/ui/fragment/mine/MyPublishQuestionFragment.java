/*
 * Shows the signed-in user's published questions and answers as a paged list with two tabs.
 * afterCreated sets up the RecyclerView and empty view, requests the first page, then wires the
 * tab clicks and load-more. Every request goes through initData, which posts the shared page, type
 * and bet fields along with the stored user id and token. Each successful non-empty reply is
 * appended to the adapter's list and advances page, while a tab click resets page to 1, clears
 * that list and reloads. Views are bound in onCreateView and released in onDestroyView, and the
 * network callbacks check for released views before touching them.
 */
package com.weldavel.zzp.ui.fragment.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.MinePublishCommentAdapter;
import com.weldavel.zzp.adapter.MypublishQuestionAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.MyEvaluateEntity;
import com.weldavel.zzp.entity.test.remote.MyPublishQuestionBean;
import com.weldavel.zzp.entity.test.remote.MyPublishTravelGuidesBean;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description ：我的回答、提问
 */
public class MyPublishQuestionFragment extends BaseFragment {
    private static final String TAG = "MyPublishOrderCommentFr";
    /**
     * Backing list given to the adapter when it is built; later pages are appended through the
     * adapter's getmList.
     */
    private List<MyPublishTravelGuidesBean.InfoBean.ListBean> mList;
    private MypublishQuestionAdapter mypublishTravelGuidesAdapter;

    private MinePublishCommentAdapter minePublishCommentAdapter;
    @BindView(R.id.mine_publish_order_comment_none_rl)
    RelativeLayout minePublishOrderCommentNoneRl;
    private PullToRefreshLayout mine_publish_order_comment_refresh;
    private ListView mine_publish_order_comment_lv;
    private RelativeLayout mine_publish_order_comment_none_rl;
    private MyEvaluateEntity mMyEvaluateEntity;
    @BindView(R.id.mine_publish_article_tv)
    TextView minePublishArticleTv;
    @BindView(R.id.mine_publish_comment_tv)
    TextView minePublishCommentTv;
    Unbinder unbinder;
    @BindView(R.id.ll_head_title)
    LinearLayout llHeadTitle;
    @BindView(R.id.rv_travel_duides)
    RecyclerView rvTravelDuides;
    private View include_empty;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Next page to request: starts at 1, rises by one after each non-empty reply and goes back to
     * 1 on a tab switch.
     */
    private int page = 1;
    /**
     * Sent unchanged with every request; only bet changes, to "article" for the questions tab or
     * "comments" for the answers tab.
     */
    private String type = "answer";
    private String bet = "article";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_publish_travel_guides;
    }

    /**
     * initView must run first because it creates the adapter that initData's callback and the
     * click handlers read.
     */
    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        initView();
        initData(type, bet);
        initOnclick();
    }

    private void initOnclick() {
        minePublishArticleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab takes the first color and the other tab the second. Emptying
                // the adapter's list makes the new tab's first page replace the old tab's items
                // rather than extend them.
                minePublishArticleTv.setTextColor(Color.parseColor("#f08519"));
                minePublishCommentTv.setTextColor(Color.parseColor("#8f8f8f"));
                page = 1;
                bet = "article";
                List<MyPublishQuestionBean.InfoBean.ListBean> list = mypublishTravelGuidesAdapter.getmList();
                if (!UIUtils.isListEmpty(list)) {
                    list.clear();
                    mypublishTravelGuidesAdapter.notifyDataSetChanged();
                }

                initData(type, bet);
            }
        });
        minePublishCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the questions tab, with bet set to "comments".
                minePublishCommentTv.setTextColor(Color.parseColor("#f08519"));
                minePublishArticleTv.setTextColor(Color.parseColor("#8f8f8f"));
                bet = "comments";
                page = 1;
                List<MyPublishQuestionBean.InfoBean.ListBean> list = mypublishTravelGuidesAdapter.getmList();
                if (!UIUtils.isListEmpty(list)) {
                    list.clear();
                    mypublishTravelGuidesAdapter.notifyDataSetChanged();
                }

                initData(type, bet);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            }

            // Requests whatever page currently holds, e.g. 2 after one non-empty first page.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                initData(type, bet);
            }
        });
    }

    public void initView() {
        // include_empty is looked up in mView, the root held by the base class, and its text says
        // nothing has been published yet.
        include_empty = mView.findViewById(R.id.include_empty);
        ((TextView) include_empty.findViewById(R.id.tv_empty)).setText("您还没有发表哦");
        // With pull-down refresh off, load-more is the only gesture that fetches data, which is
        // why onRefresh can stay empty.
        refreshLayout.setEnableRefresh(false);
        rvTravelDuides.setLayoutManager(new LinearLayoutManager(getActivity()));
        mypublishTravelGuidesAdapter = new MypublishQuestionAdapter(getActivity(), mList, R.layout.my_publish_question_item);
        rvTravelDuides.setAdapter(mypublishTravelGuidesAdapter);

    }

    /**
     * Posts a request for one page of 10 items. The paging state lives in the page field, so
     * callers choose only type and bet.
     */
    private void initData(String type, String bet) {
        OkHttpUtils.post()
                .url("https://www.tripservice.example/app/article/my_published")
                .addParams("type", type)
                .addParams("bet", bet)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(10))
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A response body can be read only once, so it is consumed here, and the
                        // string becomes the response that onResponse receives.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure is logged and a pending load-more indicator is finished
                        // while the view still exists.
                        LogUtils.e(e);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // After onDestroyView unbinds, the bound fields are null, so a late reply
                        // returns here without touching released views.
                        if (minePublishArticleTv == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        MyPublishQuestionBean myPublishQuestionBean = gson.fromJson(response.toString(), MyPublishQuestionBean.class);
                        // Only status 330 is treated as data. The counts on both tab labels are
                        // refreshed on every such reply, whichever tab is active.
                        if (myPublishQuestionBean.getStatus() == 330) {
                            String article_count = myPublishQuestionBean.getInfo().getArticle_count();//提问总数
                            String comments_count = myPublishQuestionBean.getInfo().getComments_count();//回答总数
                            minePublishArticleTv.setText("我的提问("+article_count+")");
                            minePublishCommentTv.setText("我的回答("+comments_count+")");
                            List<MyPublishQuestionBean.InfoBean.ListBean> list = myPublishQuestionBean.getInfo().getList();
                            // An empty page marks the end of the list. The empty view appears only
                            // when page 1 itself is empty, and page is not advanced, so the next
                            // load-more asks for the same page again.
                            if (UIUtils.isListEmpty(list)) {
                                if (page == 1)
                                    include_empty.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "暂无更多数据了哦", Toast.LENGTH_SHORT).show();
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                            } else {
                                // New items are appended to the adapter's existing ones before
                                // notifying, and then page advances; e.g. after page 1 returns
                                // items, page becomes 2 and the next load-more requests page 2.
                                List<MyPublishQuestionBean.InfoBean.ListBean> beanList = mypublishTravelGuidesAdapter.getmList();
                                beanList.addAll(list);
                                mypublishTravelGuidesAdapter.setmList(beanList);
                                mypublishTravelGuidesAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                                include_empty.setVisibility(View.GONE);
                                ++page;
                            }
                        } else {
                            // Any other status shows the server's msg and ends load-more, leaving
                            // page and the list as they were.
                            Toast.makeText(getActivity(), myPublishQuestionBean.getMsg(), Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the inflated root, and binding it fills the @BindView fields
        // that initView and initOnclick use.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null checks in the network callbacks rely on;
        // a second call would throw.
        unbinder.unbind();
    }
}
