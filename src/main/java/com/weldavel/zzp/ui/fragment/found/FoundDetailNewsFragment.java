/*
 * Shows a paged list of news items for the keyword held by the host FoundDetailActivity, fetching
 * each page by HTTP POST and opening GuidesDetailActivity with the tapped item's post_id. newsBean
 * is the one list shared by the request handler, the adapter and the click handler. loadMessage
 * fills it, loadData binds or refreshes the adapter, and the click handler reads it by position.
 * The page field drives paging: onResume and pull-to-refresh reset it to 1, load-more increments
 * it, and the response replaces the list on page 1 and appends to it otherwise. img_null appears
 * when page 1 comes back empty or a request fails.
 */
package com.weldavel.zzp.ui.fragment.found;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.FoundDetailNewsAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.NewsEntity;
import com.weldavel.zzp.ui.activity.found.FoundDetailActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FoundDetailNewsFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private ListView found_detail_news_fl_lv;

    private FoundDetailNewsAdapter foundDetailNewsAdapter;

    private NewsEntity newsEntity;

    private PullToRefreshLayout zzp_order_rf;
    /**
     * Page number sent with each request; it starts at 1 and is advanced only by onLoadMore.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter by reference, so in-place clear and addAll followed by
     * notifyDataSetChanged are enough to update the ListView.
     */
    private List<NewsEntity.InfoBean> newsBean = new ArrayList<>();

    private ImageView img_null;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("========", "onResume()======");

        // Every resume, including a return from the detail screen, reloads from the first page and
        // so discards any pages appended earlier.
        page = 1;
        loadMessage();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_found_detail_news;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        initView();
    }

    //    加载内容
    public void initView() {
        found_detail_news_fl_lv = (ListView) mView.findViewById(R.id.found_detail_news_fl_lv);
        zzp_order_rf = (PullToRefreshLayout) mView.findViewById(R.id.zzp_order_rf);
        zzp_order_rf.setOnRefreshListener(this);

        found_detail_news_fl_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                // position indexes newsBean directly, which holds because the adapter renders this
                // same list.
                mBundle.putString("post_id", newsBean.get(position).getPost_id());
                UIUtils.openActivity(getActivity(), GuidesDetailActivity.class, mBundle);
            }
        });
        img_null = (ImageView) mView.findViewById(R.id.img_null);
    }

    public void loadData() {
        // The adapter is built once, on the first page-1 response, because afterCreated does not
        // create it; later calls only notify it of changes.
        if (foundDetailNewsAdapter == null) {
            foundDetailNewsAdapter = new FoundDetailNewsAdapter(mContext, newsBean);
            found_detail_news_fl_lv.setAdapter(foundDetailNewsAdapter);
        } else {
            foundDetailNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The reload starts after a fixed 2000 ms delay, and refreshFinish runs as soon as the
        // request is queued rather than when its response arrives.
        zzp_order_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadMessage();
                zzp_order_rf.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        zzp_order_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter advances before the request whatever its outcome; for example, going
                // from page 2 to 3 with an empty result leaves the list unchanged, and the next
                // load-more asks for page 4.
                page++;
                loadMessage();
                zzp_order_rf.refreshFinish(true);
            }
        }, 2000);
    }

    public void loadMessage() {
        // Showing the dialog only when hidden keeps overlapping loads from stacking; each callback
        // path dismisses it.
        if (!progressDialog.isShowing())
            progressDialog.show();
        // getActivity() is cast to FoundDetailActivity here and in the request, so this fragment
        // must be hosted by that activity or a ClassCastException follows.
        Log.d("======", "FoundDetailActivity city_id=====" + ((FoundDetailActivity) getActivity()).getCity_id());
        OkHttpUtils
                .post()
                .url("https://www.travel-app.example/app/beauty/scenery")
                .addParams("city", "")
                .addParams("type", "2")
                .addParams("keyword", ((FoundDetailActivity) getActivity()).getKeyword())
                .addParams("page", page + "")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Returns the raw body text, which onResponse receives as an Object and
                        // parses again as JSON.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        // A network failure leaves the list and img_null as they were and only
                        // closes the dialog.
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The activity's keyword is reset before parsing, so later refreshes and
                        // pages send that reset value instead of the keyword used here.
                        try {
                            ((FoundDetailActivity) getActivity()).setKeyword("");

                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            int status = jsonObject.getInt("status");
                            // Only status 330 is read as a list; any other status shows the
                            // server's msg text and the empty image.
                            if (status == 330) {
                                Gson gson = new Gson();
                                newsEntity = new NewsEntity();
                                newsEntity = gson.fromJson(response.toString(), NewsEntity.class);
                                // Page 1 clears the list first, so an empty page 1 leaves nothing
                                // shown behind img_null.
                                if (page == 1) {
                                    newsBean.clear();
                                    if (newsEntity.getInfo() != null && newsEntity.getInfo().size() != 0) {
                                        img_null.setVisibility(View.GONE);
                                        newsBean.addAll(newsEntity.getInfo());
                                    } else {
                                        img_null.setVisibility(View.VISIBLE);
                                    }
                                    loadData();
                                } else {
                                    // On later pages an empty or missing info list changes
                                    // nothing, so items already shown stay visible.
                                    if (newsEntity.getInfo() != null && newsEntity.getInfo().size() != 0) {

                                        if (newsEntity.getInfo() != null && newsEntity.getInfo().size() != 0) {
                                            newsBean.addAll(newsEntity.getInfo());
                                        }
                                        foundDetailNewsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                img_null.setVisibility(View.VISIBLE);
                            }
                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parsing or field error, such as a missing status key, is treated
                            // like an empty result.
                            img_null.setVisibility(View.VISIBLE);
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }
}
