/*
 * Shows a paged list of hotel guide articles for a city id and keyword read from static fields of
 * FoundMoreActivity. onActivityCreated sets up the RecyclerView, sends the first POST request and
 * then registers the pull listener. Each load-more pull sends the same request again with the
 * current page. The first response with status 330 builds the adapter, and later ones append their
 * posts to the adapter's inner hotelAdapter. The page counter is shared by all requests and moves
 * forward only at the end of a response with status 330 that has not returned early.
 */
package com.weldavel.zzp.ui.fragment.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.FoundHotelGuidesAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.FoundHotelGuidesBean;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FoundMoreHotelGuidesFragment extends Fragment {
    Unbinder unbinder;
    List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();
    private FoundHotelGuidesAdapter adapter = null;
    /**
     * Filled once, with the first page's bean added twice; later pages are merged into the
     * adapter's inner post list and never added here.
     */
    private List<FoundHotelGuidesBean> beanList;
    /**
     * Next page to request; starts at 1 and is raised only at the end of onResponse.
     */
    private int page = 1;
    private String city_id = "";
    private String keyword = "";
    /**
     * Row layouts passed to the adapter in this order: the header layout first, then the bottom
     * layout.
     */
    private int[] layouts = new int[]{R.layout.found_hotel_guides_head, R.layout.found_hotel_guides_bottom};

    private View view;
    @BindView(R.id.rv_hotel_guides)
    RecyclerView rvHotelGuides;
    @BindView(R.id.tl_refresh)
    TwinklingRefreshLayout tl_refresh;

    /**
     * Puts the city id into the fragment's arguments bundle under the key city_id.
     */
    public static FoundMoreHotelGuidesFragment newInstance(String city_id) {
        FoundMoreHotelGuidesFragment myFragment = new FoundMoreHotelGuidesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city_id", city_id);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, and ButterKnife then fills the annotated view fields from this
        // view.
        view = View.inflate(getActivity(), R.layout.fragment_hotel_guide_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        beanList = new ArrayList<>();
        // City id and keyword are taken from FoundMoreActivity's static fields, so they hold
        // whatever values that activity has when this runs.
        city_id = FoundMoreActivity.cityId;
        // A null or empty city id becomes an empty string, so the request always sends a non-null
        // city_id; a real id resets the adapter and page so loading starts again from page 1.
        if (!TextUtils.isEmpty(city_id)) {
            adapter = null;
            page = 1;
        } else {
            city_id = "";
        }
        keyword = FoundMoreActivity.keyword;
        // The layout manager is set before initData, whose response attaches the adapter, and the
        // load-more listener is added last.
        initView();
        initData();
        initOnclick();
    }


    private void initOnclick() {
        tl_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh is turned off in initView; if it still fires, the indicator is closed at
                // once and nothing is reloaded.
                tl_refresh.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more calls initData again, which sends the current value of page.
                initData();
            }
        });
    }

    private void initView() {
        tl_refresh.setEnableRefresh(false);
        rvHotelGuides.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        OkHttpUtils.post()
                .url("https://www.travelapp.example/app/ArticleList/strategy_hotel")
                .addParams("page", page + "")
                .addParams("city_id", city_id)
                .addParams("key", keyword)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The raw body string becomes the object o that onResponse parses with
                        // Gson.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure the load-more footer is finished but page is not
                        // advanced, so the next pull asks for the same page again.
                        LogUtil.i(e.toString());
                        if (tl_refresh != null) {
                            tl_refresh.finishLoadmore();
                        }
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if (rvHotelGuides == null) {
                            return;
                        }
                        Log.d("", "onResponse: " + o.toString());
                        Gson gson = new Gson();
                        FoundHotelGuidesBean foundHotelGuidesBean = gson.fromJson(o.toString(), FoundHotelGuidesBean.class);
                        // Only status 330 is read as list data; any other status shows the
                        // server's msg and leaves page unchanged.
                        if (foundHotelGuidesBean.getStatus() == 330) {
                            // A null adapter means no page has loaded yet, so this response
                            // becomes the first page.
                            if (adapter == null) {
                                // one entry per layout: head and bottom
                                for (int j = 0; j < 2; j++) {
                                    beanList.add(foundHotelGuidesBean);
                                }
                                adapter = new FoundHotelGuidesAdapter(getActivity(), beanList, layouts);
                                rvHotelGuides.setAdapter(adapter);
                            } else {
                                List<FoundHotelGuidesBean.InfoBean.PostListBean> newPostList = foundHotelGuidesBean.getInfo().getPost_list();
                                // An empty post list ends paging: both indicators close, a toast
                                // is shown, and the early return skips page++.
                                if (UIUtils.isListEmpty(newPostList)) {
                                    tl_refresh.finishLoadmore();
                                    tl_refresh.finishRefreshing();
                                    Toast.makeText(getActivity(), "暂无更多数据了哦", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // New posts are appended to the end of the inner adapter's
                                    // current list, so earlier pages stay above later ones.
                                    List<FoundHotelGuidesBean.InfoBean.PostListBean> oldPostList = adapter.hotelAdapter.getPost_list();
                                    oldPostList.addAll(newPostList);
                                    adapter.hotelAdapter.setPost_list(oldPostList);
                                    adapter.hotelAdapter.notifyDataSetChanged();
                                    tl_refresh.finishLoadmore();
                                    tl_refresh.finishRefreshing();
                                }
                            }
                            // Example: after page 1 succeeds, page becomes 2, so the next
                            // load-more sends page=2.
                            page++;
                        } else {
                            Toast.makeText(getActivity(), foundHotelGuidesBean.getMsg(), Toast.LENGTH_SHORT).show();
                            tl_refresh.finishLoadmore();
                        }
                    }
                });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a response that arrives after this is dropped.
        unbinder.unbind();
    }

}
