/*
 * Shows a paged list of question entries for the city and keyword held in static fields of
 * FoundMoreActivity. The list is loaded by form POST and extended by pull-up load-more.
 * afterCreated resets the paging state, sets up the list view, fires the first request and
 * installs the refresh listener. Each later load-more reruns initData with the current page. The
 * response callback builds the adapter on the first success and appends to its list afterwards,
 * advancing page only when a page was taken in. tlRefresh becomes null after onDestroyView, which
 * tells late callbacks that the view is gone.
 */
package com.weldavel.zzp.ui.fragment.found;

import android.content.Intent;
import android.os.Bundle;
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.FoundNewQuestionAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.FoundQuestionBean;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FoundMoreQuestionFragment extends BaseFragment {

    /**
     * Next page to request, starting at 1. It moves up by one only after a status-330 response is
     * used, so an error or an empty load-more asks for the same page again.
     */
    private int page=1;
    private  String city_id="";
    private String keyword = "";
    /**
     * Not bound by ButterKnife: initView looks it up from mView, so it is null until initView has
     * run.
     */
    RecyclerView rvQuestion;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound tlRefresh.
     */
    Unbinder unbinder;
    @BindView(R.id.tl_refresh)
    TwinklingRefreshLayout tlRefresh;
    /**
     * Null until the first successful response. initData uses that null to tell a first load
     * (create and attach) from a load-more (append).
     */
    private FoundNewQuestionAdapter foundAdapter;
    /**
     * Builds the fragment with cityId placed in its arguments under the key city_id.
     */
    public static FoundMoreQuestionFragment newInstance(String cityId)
{
    FoundMoreQuestionFragment tabFragment = new FoundMoreQuestionFragment();
    Bundle bundle = new Bundle();
    bundle.putString("city_id", cityId);
    tabFragment.setArguments(bundle);
    return tabFragment;
}

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_question_layout;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // City and keyword come from static fields of FoundMoreActivity and are read once here, so
        // later changes to them are not seen by this fragment's load-more requests.
        city_id = FoundMoreActivity.cityId;
        // A non-empty city resets paging, so the list starts from page 1 with a fresh adapter. An
        // empty or null city is normalised to an empty string, so the city_id parameter is sent as
        // empty text.
        if (!TextUtils.isEmpty(city_id)){
            foundAdapter = null;
            page=1;
        }else {
            city_id="";
        }
        keyword = FoundMoreActivity.keyword;
        // initView must come first: it turns off pull-down refresh and gives rvQuestion the layout
        // manager before the response callback fills it.
        initView();
        initData();
        initOnclick();
    }

    private void initOnclick() {

        // Pull-down refresh is off, so onRefresh only ends the gesture. Load-more fetches the page
        // held in page and appends it.
        tlRefresh.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                tlRefresh.finishRefreshing();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                initData();
            }
        });

    }

    private void initData() {
        // The dialog is dismissed again on the error path, the empty path and the normal path of
        // the callbacks below.
        showProgressDialog();
        // Sends page as a decimal string, together with the city, the keyword, and the user id and
        // token stored through SPUtils.
        OkHttpUtils.post().url("https://www.travelapp.example/app/ArticleList/strategy_answer")
                .addParams("page",page+"")
                .addParams("city_id",city_id)
                .addParams("key",keyword)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as text; onResponse receives this String as its
                        // Object argument.
                        String string = response.body().string();

                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        // tlRefresh is null once the view has been unbound, so the toast and
                        // finish calls are skipped for a fragment whose view is gone.
                        if (tlRefresh != null) {
                            tlRefresh.finishLoadmore();
                            tlRefresh.finishRefreshing();
                            Toast.makeText(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.i(response.toString());
                        // Same guard as in onError: the response is dropped unread when the view
                        // has already been unbound.
                        if (tlRefresh == null) {
                            dismissProgressDialog();
                            return;
                        }
                        Gson gson = new Gson();
                        FoundQuestionBean foundQuestionBean = gson.fromJson(response.toString(), FoundQuestionBean.class);
                        if (foundQuestionBean.getStatus()==330){
                            // The list is read only once the status shows success.
                            List<FoundQuestionBean.InfoBean.ListBean> list=  foundQuestionBean.getInfo().getList();
                            // On the first success the adapter is built from the list as received,
                            // even if it is empty, and page goes from 1 to 2.
                            if (foundAdapter==null){
                                foundAdapter = new FoundNewQuestionAdapter(getActivity(),list);
                                rvQuestion.setAdapter(foundAdapter);
                            }else {
                                // Load-more append: new items are added to the adapter's current
                                // list and the whole list is redrawn. For example, 10 shown plus
                                // 10 received gives 20, and page goes from 2 to 3.
                                if (!UIUtils.isListEmpty(list) ){
                                    List<FoundQuestionBean.InfoBean.ListBean> oldlist= foundAdapter.getList();
                                    oldlist.addAll(list);
                                    foundAdapter.setList(oldlist);
                                    foundAdapter.notifyDataSetChanged();
                                    tlRefresh.finishLoadmore();
                                    tlRefresh.finishRefreshing();
                                }else {
                                    Toast.makeText(mActivity, "暂无更多数据了哦", Toast.LENGTH_SHORT).show();
                                    tlRefresh.finishLoadmore();
                                    tlRefresh.finishRefreshing();
                                    dismissProgressDialog();
                                    return;
                                }

                            }
                            page++;
                        }else {
                            // Any status other than 330 shows the server message, ends the
                            // load-more round and keeps page as it was.
                            Toast.makeText(mActivity, foundQuestionBean.getMsg(), Toast.LENGTH_SHORT).show();
                            tlRefresh.finishLoadmore();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Pull-down refresh is turned off, so the layout only offers load-more.
     */
    private void initView() {
        tlRefresh.setEnableRefresh(false);
        rvQuestion = mView.findViewById(R.id.rv_question);
        rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds tlRefresh inside the root view built by BaseFragment; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls tlRefresh, which the network callbacks check before touching the view.
        unbinder.unbind();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "onActivityResult: 1");
    }
}
