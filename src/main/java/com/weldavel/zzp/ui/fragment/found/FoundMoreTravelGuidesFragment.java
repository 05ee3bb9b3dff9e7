/*
 * Shows a paged travel-guide list for the city in FoundMoreActivity.cityId and the current
 * FoundMoreActivity.keyword, loaded by form POST and extended by pull-up load-more. afterCreated
 * sets up the list and refresh layout, resets paging, fires the first request and installs a
 * listener that reruns initData on each load-more. The first successful response builds a
 * two-entry outer adapter. Later responses append post_list items to the adapter's inner
 * adaptertravel and redraw only that. tl_refresh becomes null after onDestroyView, which marks the
 * view as gone for late callbacks.
 */
package com.weldavel.zzp.ui.fragment.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.FoundTravelGuidesAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.FoundTravelGuidesBean;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FoundMoreTravelGuidesFragment extends BaseFragment {
    /**
     * Next page to request, starting at 1. It only advances after a status-330 response has been
     * taken in, so errors and empty load-mores repeat the same page.
     */
    private int page = 1;
    private String city_id = "";
    private String keyword = "";
    /**
     * Holds the latest parsed response; on the first load this same object also backs both outer
     * adapter entries.
     */
    private FoundTravelGuidesBean foundTravelGuidesBean;

    /**
     * Null marks the first load. After that, responses are merged into its inner adaptertravel
     * instead of building a new adapter.
     */
    private FoundTravelGuidesAdapter foundTravelGuidesAdapter = null;
    @BindView(R.id.rv_travel_duides)
    RecyclerView rvTravelDuides;
    private int heightPixels;
    private int widthPixels;
    @BindView(R.id.tl_refresh)
    TwinklingRefreshLayout tl_refresh;
    Unbinder unbinder;
    /**
     * Row layouts handed to the adapter, banner first and list item second; beanList is filled
     * with two entries to match.
     */
    private int[] layouts = {R.layout.travel_guides_baner, R.layout.travel_guides_listview_item};
    /**
     * Data of the outer adapter, filled only on the first successful load.
     */
    private List<FoundTravelGuidesBean> beanList;

    public static FoundMoreTravelGuidesFragment newInstance(String cityId)
    {
        FoundMoreTravelGuidesFragment tabFragment = new FoundMoreTravelGuidesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city_id", cityId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_travel_guide_layout;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // beanList must exist before the first response arrives, since that response adds to it.
        beanList = new ArrayList<>();
        // Uses the ButterKnife-bound views, so the binding in onCreateView has to have happened
        // first.
        rvTravelDuides.setLayoutManager(new LinearLayoutManager(getActivity()));
        tl_refresh.setEnableRefresh(false);
        // The city is read once from the static field; an empty or null value is sent as an empty
        // city_id.
        city_id =  FoundMoreActivity.cityId;
        if (!TextUtils.isEmpty(city_id)){
            foundTravelGuidesAdapter = null;
            page=1;
        }else {
            city_id="";
        }
        initData();
        initOnclick();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initOnclick() {
        // With pull-down refresh disabled, onRefresh only ends the gesture, while load-more
        // requests the next page.
        tl_refresh.setOnRefreshListener(new RefreshListenerAdapter(){

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                tl_refresh.finishRefreshing();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                initData();
            }
        });
    }

    private void initData() {
        // keyword is read again before every request, so a changed FoundMoreActivity.keyword takes
        // effect on the next load-more, while city_id stays as read in afterCreated.
        keyword = FoundMoreActivity.keyword;
        showProgressDialog();
        // Posts page as a decimal string, plus the city, the keyword, and the user id and token
        // stored through SPUtils.
        OkHttpUtils.post().url("https://www.travelapp.example/app/ArticleList/strategy_tourism")
                .addParams("page",page+"")
                .addParams("city_id",city_id)
                .addParams("key",keyword)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the load-more indicator is ended and no toast is shown.
                        // page is unchanged, so the next load-more asks for the same page.
                        LogUtils.e(e);
                        dismissProgressDialog();
                        if (tl_refresh != null) {
                            tl_refresh.finishLoadmore();
                        }

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.i(response.toString());
                        // tl_refresh is null once the view was unbound; the response is then
                        // dropped after closing the dialog.
                        if (tl_refresh == null) {
                            dismissProgressDialog();
                            return;
                        }
                        Gson gson = new Gson();
                        foundTravelGuidesBean = gson.fromJson(response.toString(),FoundTravelGuidesBean.class);
                        // A null parse result skips all handling below.
                        if (foundTravelGuidesBean!=null){
                            if (foundTravelGuidesBean.getStatus()==330){
                                if (foundTravelGuidesAdapter==null){
                                    // The same response object is added twice, one entry per
                                    // layout in layouts. page then goes from 1 to 2 without
                                    // checking whether the post list is empty.
                                    for (int i = 0; i < 2; i++) {
                                        beanList.add(foundTravelGuidesBean);
                                    }
                                    foundTravelGuidesAdapter = new FoundTravelGuidesAdapter(getActivity(), beanList, layouts);
                                    rvTravelDuides.setAdapter(foundTravelGuidesAdapter);
                                    page++;
                                }else {
                                    // Later pages are merged into the post list held by the inner
                                    // adaptertravel. For example, 10 posts plus 8 new gives 18.
                                    // Only adaptertravel is notified, since the outer list keeps
                                    // its two entries.
                                    List<FoundTravelGuidesBean.InfoBean.PostListBean> old_post_list= foundTravelGuidesAdapter.adaptertravel.getPost_list();
                                    List<FoundTravelGuidesBean.InfoBean.PostListBean> new_post_list = foundTravelGuidesBean.getInfo().getPost_list();
                                    if (!UIUtils.isListEmpty(new_post_list)){
                                        old_post_list.addAll(new_post_list);
                                        foundTravelGuidesAdapter.adaptertravel.setPost_list(old_post_list);
                                        foundTravelGuidesAdapter.adaptertravel.notifyDataSetChanged();
                                        tl_refresh.finishLoadmore();
                                        tl_refresh.finishRefreshing();
                                        page++;
                                    }else {
                                        // An empty post list ends load-more and returns before
                                        // page++, so page is kept.
                                        tl_refresh.finishLoadmore();
                                        tl_refresh.finishRefreshing();
                                        dismissProgressDialog();
                                        Toast.makeText(mActivity, "暂无更多数据了哦", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }
                            }else {
                                // A status other than 330 shows the server's msg and stops the
                                // load-more spinner without advancing page.
                                Toast.makeText(mActivity, foundTravelGuidesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                tl_refresh.finishLoadmore();
                            }
                            dismissProgressDialog();
                        }

                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rvTravelDuides and tl_refresh inside the root view from BaseFragment and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvTravelDuides and tl_refresh; the network callbacks test tl_refresh for this.
        unbinder.unbind();
    }
}
