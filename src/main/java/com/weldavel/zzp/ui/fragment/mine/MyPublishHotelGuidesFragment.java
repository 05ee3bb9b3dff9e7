/*
 * Shows a paged list of the user's published hotel-type travel guide entries, with two header tabs
 * that switch between articles and comments. Each tab click sets bet, resets page to 1, empties
 * the adapter's list and calls initData. The load-more gesture calls initData again with the
 * current page. initData posts type, bet, page, a limit of 10 and the stored user id and token. A
 * successful reply updates both tab counts, appends the items to the adapter's list and advances
 * page. The bet and page fields are shared state between the clicks, load-more and the network
 * callback, and the callbacks stop early once ButterKnife has unbound the views.
 */
package com.weldavel.zzp.ui.fragment.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.weldavel.zzp.adapter.MypublishTravelGuidesAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.MyEvaluateEntity;
import com.weldavel.zzp.entity.test.remote.MyPublishTravelGuidesBean;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我发表的旅游攻略的酒店旅游攻略
 */
public class MyPublishHotelGuidesFragment extends BaseFragment {
    private static final String TAG = "MyPublishOrderCommentFr";
    private List<MyPublishTravelGuidesBean.InfoBean.ListBean> mList;
    private MinePublishCommentAdapter minePublishCommentAdapter;
    private MypublishTravelGuidesAdapter mypublishTravelGuidesAdapter;
    private MyEvaluateEntity mMyEvaluateEntity;
    private ListView mine_publish_order_comment_lv;
    private RelativeLayout mine_publish_order_comment_none_rl;
    private PullToRefreshLayout mine_publish_order_comment_refresh;
    /**
     * Next page to request, starting at 1. It is reset to 1 on each tab switch and advanced only
     * after a non-empty successful reply, so after an empty reply the next load-more asks for the
     * same page again.
     */
    private int page=1;
    /**
     * Never reassigned in this class, so every request sends type=hotel.
     */
    private String type = "hotel";
    private String bet="article";//文章还是评论。默认文章
    /**
     * Found in initView; made visible when the first page comes back empty and hidden whenever
     * items arrive.
     */
    private View include_empty;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mine_publish_article_tv)
    TextView minePublishArticleTv;
    @BindView(R.id.mine_publish_comment_tv)
    TextView minePublishCommentTv;
    @BindView(R.id.ll_head_title)
    LinearLayout llHeadTitle;
    @BindView(R.id.rv_travel_duides)
    RecyclerView rvTravelDuides;
    @BindView(R.id.mine_publish_order_comment_none_rl)
    RelativeLayout minePublishOrderCommentNoneRl;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_publish_travel_guides;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {

        // Must exist before initView, because the adapter is constructed around this list.
        mList = new ArrayList<>();
        initView();

        initData(type, bet);

        initOnclick();
    }

    private void initOnclick() {

        minePublishArticleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的文章
                minePublishArticleTv.setTextColor(Color.parseColor("#f08519"));
                minePublishCommentTv.setTextColor(Color.parseColor("#8f8f8f"));
                // The page reset and the list clearing below make the new tab start from its first
                // page, instead of appending its items to the previous tab's rows.
                page = 1;
                bet = "article";//文章
                List<MyPublishTravelGuidesBean.InfoBean.ListBean> list = mypublishTravelGuidesAdapter.getmList();
                if (!UIUtils.isListEmpty(list)) {
                    list.clear();
                    mypublishTravelGuidesAdapter.notifyDataSetChanged();
                }
                initData(type, bet);
            }
        });
        // Mirrors the article tab, with the colors swapped and bet set to comments.
        minePublishCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的评论
                minePublishCommentTv.setTextColor(Color.parseColor("#f08519"));
                minePublishArticleTv.setTextColor(Color.parseColor("#8f8f8f"));
                bet = "comments";//评论
                page =1;
                List<MyPublishTravelGuidesBean.InfoBean.ListBean> list = mypublishTravelGuidesAdapter.getmList();
                if (!UIUtils.isListEmpty(list)) {
                    list.clear();
                    mypublishTravelGuidesAdapter.notifyDataSetChanged();
                }
                initData(type, bet);
            }
        });
        // Pull-down refresh is disabled in initView, so only load-more triggers requests here.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //加载更多
                initData(type,bet);
            }
        });
    }

    public void initView() {
        include_empty = mView.findViewById(R.id.include_empty);
        TextView tv_empty = (TextView) include_empty.findViewById(R.id.tv_empty);
        tv_empty.setText("您还没有发表哦");

        // Only load-more stays active, which is why onRefresh is left empty.
        refreshLayout.setEnableRefresh(false);

        rvTravelDuides.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the item layout and the tag "hotelType" alongside the shared list.
        mypublishTravelGuidesAdapter = new MypublishTravelGuidesAdapter(getActivity(), mList, R.layout.my_publish_travel_guides_item,"hotelType");
        rvTravelDuides.setAdapter(mypublishTravelGuidesAdapter);
    }

    /**
     * The type and bet arguments are sent as given, but the page comes from the field. For
     * example, the first load sends type=hotel, bet=article, page=1 and limit=10.
     */
    private void initData(String type,String bet) {
        OkHttpUtils.post()
                .url("https://www.travelhub.example/app/article/my_published")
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
                        // The body is read once and logged. The string is then handed to
                        // onResponse as its Object argument, which is why onResponse calls
                        // toString on it.
                        String resultStr = response.body().string();
                        LogUtils.e(resultStr);
                        return resultStr;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged and the load-more spinner is finished while the view
                        // still exists.
                        LogUtils.e(e);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // ButterKnife sets bound fields to null on unbind, so a null refreshLayout
                        // means the view is gone and the reply is dropped.
                        if (refreshLayout == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        MyPublishTravelGuidesBean myPublishTravelGuidesBean = gson.fromJson(response.toString(), MyPublishTravelGuidesBean.class);
                        // Only status 330 is treated as a reply carrying data; any other status
                        // just shows the server's msg and stops the spinners.
                        if (myPublishTravelGuidesBean.getStatus() == 330) {
                            // The counts go straight into the tab labels, so an article_count of
                            // "3" gives the label "我的文章(3)".
                            String article_count = myPublishTravelGuidesBean.getInfo().getArticle_count();
                            String comments_count = myPublishTravelGuidesBean.getInfo().getComments_count();
                            minePublishArticleTv.setText("我的文章(" + article_count + ")");
                            minePublishCommentTv.setText("我的评论(" + comments_count + ")");
                            List<MyPublishTravelGuidesBean.InfoBean.ListBean> list = myPublishTravelGuidesBean.getInfo().getList();
                            // An empty list on page 1 means nothing is published, so the empty
                            // view is shown. On a later page it only means the end was reached, so
                            // the rows already loaded stay and just the toast appears. In both
                            // cases page is left unchanged.
                            if (UIUtils.isListEmpty(list)) {
                                if (MyPublishHotelGuidesFragment.this.page == 1) {
                                    MyPublishHotelGuidesFragment.this.include_empty.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(getActivity(), "暂无更多数据了哦", Toast.LENGTH_SHORT).show();
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                            } else {
                                // New items are appended to the adapter's existing list, so
                                // successive pages accumulate. For example, two pages of 10 items
                                // leave 20 rows and page at 3.
                                List<MyPublishTravelGuidesBean.InfoBean.ListBean> beanList = mypublishTravelGuidesAdapter.getmList();
                                beanList.addAll(list);
                                mypublishTravelGuidesAdapter.setmList(beanList);
                                mypublishTravelGuidesAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();

                                include_empty.setVisibility(View.GONE);

                                // Advanced only here, after a non-empty page has been appended.
                                ++MyPublishHotelGuidesFragment.this.page;
                            }
                        } else {
                            Toast.makeText(getActivity(), myPublishTravelGuidesBean.getMsg(), Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }
                });
    }

    public void loadMessage() {
    }

    private void loadMoreMessage() {
        Log.i(TAG, "loadMoreMessage: page:" + page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class; binding it here fills the @BindView fields that
        // afterCreated and the callbacks use.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which the null checks in the network callbacks
        // depend on.
        unbinder.unbind();
    }
}
