/*
 * Shows the signed-in user's published items in a paged RecyclerView with two tabs: one requests
 * bet "article" and the other "comments", both under the fixed type "post". afterCreated builds
 * the adapter over mList, fetches the first page, then wires the tab clicks and the load-more
 * listener. Each fetch posts the shared page, type and bet fields along with the user id and token
 * read from SPUtils. A status-330 reply appends the returned rows to the adapter's list, refreshes
 * both tab counts and advances page, so the next load-more asks for the following page. Switching
 * tabs resets page to 1 and empties the list before fetching.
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
 * A simple {@link Fragment} subclass.
 *
 */
public class MyPublishTravelGuidesFragment extends BaseFragment{
    private static final String TAG = "MyPublishOrderCommentFr";
    private PullToRefreshLayout mine_publish_order_comment_refresh;
    private ListView mine_publish_order_comment_lv;
    private RelativeLayout mine_publish_order_comment_none_rl;
    /**
     * Next page to request, starting at 1. It is incremented only after a successful, non-empty
     * reply, so a failed or empty load asks for the same page again next time.
     */
    private int page = 1;
    private MinePublishCommentAdapter minePublishCommentAdapter;
    private MyEvaluateEntity mMyEvaluateEntity;
    @BindView(R.id.mine_publish_order_comment_none_rl) RelativeLayout minePublishOrderCommentNoneRl;
    @BindView(R.id.mine_publish_article_tv) TextView minePublishArticleTv;
    @BindView(R.id.mine_publish_comment_tv) TextView minePublishCommentTv;
    //type 固定为 post，bet 文章为 article，评论为 comments
    private String type = "post";
    /**
     * Bet value of the selected tab, read by every fetch and overwritten by the tab listeners. It
     * starts as "article", which the first fetch in afterCreated uses.
     */
    private String bet = "article";
    private View include_empty;
    private MypublishTravelGuidesAdapter mypublishTravelGuidesAdapter;
    Unbinder unbinder;
    private List<MyPublishTravelGuidesBean.InfoBean.ListBean> mList;
    @BindView(R.id.ll_head_title) LinearLayout llHeadTitle;
    @BindView(R.id.rv_travel_duides) RecyclerView rvTravelDuides;
    @BindView(R.id.refresh_layout) TwinklingRefreshLayout refreshLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_publish_travel_guides;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // mList must exist before initView, which constructs the adapter with it. initData then
        // appends through that adapter, so initView has to run before the first fetch.
        mList = new ArrayList<>();
        initView();
        initData(type,bet);
        initOnclick();
    }
    /**
     * Both tab handlers follow the same sequence: recolor the tabs, switch bet, set page back to
     * 1, empty the shown list, then fetch the first page of the new tab.
     */
    private void initOnclick() {
        //文章
        minePublishArticleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minePublishArticleTv.setTextColor(Color.parseColor("#f08519"));
                minePublishCommentTv.setTextColor(Color.parseColor("#8f8f8f"));
                // Without this reset the new tab would continue from the page number reached on
                // the other tab.
                page = 1;
                bet = "article";
                List<MyPublishTravelGuidesBean.InfoBean.ListBean> list = mypublishTravelGuidesAdapter.getmList();
                // onResponse appends rather than replaces, so the old tab's rows are cleared here
                // to keep them from mixing with the new tab's rows.
                if(!UIUtils.isListEmpty(list)){
                    list.clear();
                    mypublishTravelGuidesAdapter.notifyDataSetChanged();
                }
                initData(type,bet);
            }
        });

        //评论
        minePublishCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minePublishCommentTv.setTextColor(Color.parseColor("#f08519"));
                minePublishArticleTv.setTextColor(Color.parseColor("#8f8f8f"));
                // Same reset as the article tab, with bet switched to comments.
                bet = "comments";
                page = 1;
                List<MyPublishTravelGuidesBean.InfoBean.ListBean> list = mypublishTravelGuidesAdapter.getmList();
                if(!UIUtils.isListEmpty(list)){
                    list.clear();
                    mypublishTravelGuidesAdapter.notifyDataSetChanged();
                }
                initData(type,bet);
            }
        });

        // Pull-to-refresh is turned off in initView, so load-more is the gesture that triggers a
        // fetch here, using the current type, bet and page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //上拉加载更多
                initData(type,bet);

            }
        });

    }
    public void initView() {
        // include_empty is the empty-state view. onResponse shows it when the first page comes
        // back empty and hides it once rows arrive.
        include_empty = mView.findViewById(R.id.include_empty);
        TextView tv_empty = (TextView) include_empty.findViewById(R.id.tv_empty);
        tv_empty.setText("\u60a8\u8fd8\u6ca1\u6709\u53d1\u8868\u54e6");
        refreshLayout.setEnableRefresh(false);
        //设置布局管理器
        rvTravelDuides.setLayoutManager(new LinearLayoutManager(getActivity()));
        mypublishTravelGuidesAdapter = new MypublishTravelGuidesAdapter(getActivity(), mList, R.layout.my_publish_travel_guides_item,"travelType");
        rvTravelDuides.setAdapter(mypublishTravelGuidesAdapter);
    }

    /**
     * Posts one request for up to 10 rows. type and bet come from the arguments, while page is
     * read from the field when the call is made. parseNetworkResponse hands the raw body text to
     * onResponse, which parses it with Gson.
     */
    private void initData(String type,String bet) {
        OkHttpUtils
                .post()
                .url("https://api.travel-app.example/app/article/my_published")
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
                        // The body is returned as a String, so in onResponse response.toString()
                        // yields the same JSON text.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is logged and the loader is finished. The list and the
                        // page stay as they are.
                        LogUtils.e(e);
                        // refreshLayout is nulled by unbind in onDestroyView, so a reply that
                        // arrives after the view is gone stops here before touching any views.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        Toast.makeText(getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Same guard as in onError: every view field read below is null once the
                        // bindings are cleared.
                        if (refreshLayout == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        MyPublishTravelGuidesBean myPublishTravelGuidesBean = gson.fromJson(response.toString(), MyPublishTravelGuidesBean.class);
                        // Only status 330 takes the success path. Any other status shows the
                        // server's msg and finishes the loader.
                        if(myPublishTravelGuidesBean.getStatus()== 330){
                            String article_count = myPublishTravelGuidesBean.getInfo().getArticle_count();
                            String comments_count = myPublishTravelGuidesBean.getInfo().getComments_count();
                            // Both tab labels are rebuilt from the two counts on every success,
                            // whichever tab was requested. Each label is its text followed by the
                            // count in parentheses.
                            minePublishArticleTv.setText("\u6211\u7684\u6587\u7ae0"+"("+article_count+")");
                            minePublishCommentTv.setText("\u6211\u7684\u8bc4\u8bba"+"("+comments_count+")");
                            List<MyPublishTravelGuidesBean.InfoBean.ListBean> list = myPublishTravelGuidesBean.getInfo().getList();
                            // An empty list means there are no more rows. The empty-state view
                            // appears only when page is still 1, meaning nothing is published for
                            // this tab; on later pages the existing rows stay and only the toast
                            // shows. page is not advanced, so another load-more repeats the same
                            // request.
                            if(UIUtils.isListEmpty(list)){
                                if(page == 1){
                                    include_empty.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(getActivity(), "\u6682\u65e0\u66f4\u591a\u6570\u636e\u4e86\u54e6", Toast.LENGTH_SHORT).show();
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                            }else {
                                List<MyPublishTravelGuidesBean.InfoBean.ListBean> beanList = mypublishTravelGuidesAdapter.getmList();
                                // Rows accumulate across pages. For example, after pages 1 and 2
                                // with 10 rows each, the list holds 20 rows and page is 3.
                                beanList.addAll(list);
                                mypublishTravelGuidesAdapter.setmList(beanList);
                                mypublishTravelGuidesAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                                include_empty.setVisibility(View.GONE);
                                page++;
                            }
                        }else {
                            Toast.makeText(getActivity(), myPublishTravelGuidesBean.getMsg(), Toast.LENGTH_SHORT).show();
                            refreshLayout.finishLoadmore();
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
        // Inflate the layout for this fragment

        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the @BindView fields against the view returned by the base class and keeps the
        // Unbinder so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field, including refreshLayout, and that is what the null
        // checks in the network callbacks detect.
        unbinder.unbind();
    }
}
