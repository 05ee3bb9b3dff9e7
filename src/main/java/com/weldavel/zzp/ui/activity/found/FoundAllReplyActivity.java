/*
 * Shows every comment on one post in a pull-to-refresh list, loading 10 at a time. The post id and
 * comment count come from the launching intent. Each resume and each pull-down reset the page to
 * 1; load-more increments it. loadMessage replaces the list for page 1 and appends for later
 * pages, then refreshes the adapter, which shares the listBeen list. The reply button opens
 * FoundHtmlEditActivity for the same post, and the share button shares the first loaded comment.
 */
package com.weldavel.zzp.ui.activity.found;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.AllReplyAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.AllReplyEntity;
import com.weldavel.zzp.utils.MobUtils;
import com.weldavel.zzp.widget.IsloginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FoundAllReplyActivity extends BaseStatusMActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private TextView view_head_title,food_view_detail_comment_all_title_tv;
    private ImageView view_head_share;
    private TextView food_view_detail_comment_all_tv;
    private PullListView food_view_detail_comment_lv;
    private TextView food_view_detail_reply_tv;
    /**
     * Holds only the page-1 response, because later pages are parsed into a local variable;
     * sharing reads its first entry.
     */
    private AllReplyEntity allReplyEntity = new AllReplyEntity();
    private AllReplyAdapter allReplyAdapter;
    private PullToRefreshLayout zzp_order_rf;
    /**
     * The adapter wraps this same list, so changing it and calling notifyDataSetChanged updates
     * the view.
     */
    private List<AllReplyEntity.InfoBean> listBeen = new ArrayList<>();
    /**
     * One-based page number, sent as a string; set to 1 by onResume and onRefresh, and incremented
     * by onLoadMore.
     */
    private int page = 1;
    private String post_id;
    private String num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_reply;
    }

    @Override
    protected void afterOnCreate() {
        // The extras are read before initView because the title text built there uses num.
        post_id = getIntent().getStringExtra("post_id");
        num = getIntent().getStringExtra("num");
        initView();
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);

        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("评论");

        view_head_share = (ImageView) findViewById(R.id.view_head_share);
        view_head_share.setOnClickListener(this);

        food_view_detail_comment_all_tv = (TextView) findViewById(R.id.food_view_detail_comment_all_tv);
        food_view_detail_comment_all_title_tv = (TextView) findViewById(R.id.food_view_detail_comment_all_title_tv);
        // For num "12" the title reads 全部评论(12).
        food_view_detail_comment_all_title_tv.setText("全部评论(" + num + ")");
        food_view_detail_comment_all_title_tv.setOnClickListener(this);

        food_view_detail_reply_tv = (TextView) findViewById(R.id.food_view_detail_reply_tv);
        food_view_detail_reply_tv.setOnClickListener(this);

        food_view_detail_comment_lv = (PullListView) findViewById(R.id.food_view_detail_comment_lv);
        zzp_order_rf = (PullToRefreshLayout) findViewById(R.id.zzp_order_rf);
        zzp_order_rf.setOnRefreshListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, so returning from the reply editor refreshes the list.
        page = 1;
        loadMessage();
    }

    private void showShare() {
        if (allReplyEntity != null) {
            // The first comment's contents are passed twice, together with a fixed link and a
            // listener that shows a toast for success, failure or cancel.
            MobUtils.showShare(allReplyEntity.getInfo().get(0).getContents(),
                    allReplyEntity.getInfo().get(0).getContents(),
                    "http://share.example/",
                    new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtils.showShort("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtils.showShort("分享失败");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtils.showShort("取消分享");
                        }
                    });
        }
    }

    public void loadData() {
        // The first call creates the adapter inside a post() on the list view, so it is attached
        // later on the UI thread; later calls only notify the existing adapter.
        if (allReplyAdapter == null) {
            food_view_detail_comment_all_tv.setText("()");
            food_view_detail_comment_lv.post(new Runnable() {
                @Override
                public void run() {
                    allReplyAdapter = new AllReplyAdapter(mContext, listBeen);
                    food_view_detail_comment_lv.setAdapter(allReplyAdapter);
                }
            });
        } else {
            food_view_detail_comment_all_tv.setText("()");
            allReplyAdapter.notifyDataSetChanged();
        }
    }


    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    public void loadMessage() {
        progressDialog.show();
        Log.d("=====","page======"+page);
        Log.d("=====","post_id======"+post_id);
        OkHttpUtils
                .post()
                .url("https://api.example/app/beauty/all_comment")
                .addParams("post_id", post_id)
                .addParams("limit", "10")
                .addParams("page", page+"")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {


                        String string = response.body().string();

                        LogUtils.e(string);

                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.e(e);

                        ToastUtils.showShort("网络异常");
                        progressDialog.safeDismiss();

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        try {
                            LogUtils.d("question========", response.toString());
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // 330: request succeeded, 203: login required
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();

                                // Page 1 replaces both the list and the stored entity; later pages
                                // only append their info to listBeen.
                                if (page == 1) {
                                    listBeen.clear();
                                    allReplyEntity = gson.fromJson(response.toString(), AllReplyEntity.class);
                                    listBeen.addAll(allReplyEntity.getInfo());
                                    loadData();
                                } else {
                                    AllReplyEntity allReplyEntity = gson.fromJson(response.toString(), AllReplyEntity.class);
                                    listBeen.addAll(allReplyEntity.getInfo());
                                    allReplyAdapter.notifyDataSetChanged();
                                }

                            } else if (jsonObject.getInt("status") == 203) {
                                // The dialog is built with setOutCancel(false) and shown through
                                // the fragment manager.
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(getSupportFragmentManager());
                            }
                            // The dialog is dismissed for any status, including ones that are
                            // neither 330 nor 203.
                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.food_view_detail_reply_tv:
                Bundle bundle = new Bundle();
                // After the editor closes, onResume reloads page 1, so the new reply appears.
                bundle.putString("post_id", post_id);
                Log.d("===post_id===", post_id);
                startAct(FoundHtmlEditActivity.class, bundle);
                break;
            case R.id.view_head_share:
                // showShare reads element 0 of the info list, so sharing only runs when that list
                // is non-null and non-empty.
                if (allReplyEntity.getInfo() != null && !allReplyEntity.getInfo().isEmpty()) {
                    showShare();
                }
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // After a 2000 ms delay the page is reset and reloaded; refreshFinish is called as soon as
        // the request is queued, not when it completes.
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
                // The increment happens before the request, so after page 1 a load-more fetches
                // page 2 and appends it to the list.
                page++;
                loadMessage();
                zzp_order_rf.loadMoreFinish(true);
            }
        }, 2000);
    }
}
