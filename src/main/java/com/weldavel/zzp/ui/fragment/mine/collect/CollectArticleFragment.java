/*
 * Shows the signed-in user's favorite articles in a grid with pull-to-refresh and load-more, and
 * lets them remove favorites one at a time or in a batch. afterCreated binds the views, then
 * loadMessage fetches the first page; its list replaces listBeen, and loadData builds a new
 * adapter over that list. updateMessage appends later pages to the same list. Click handlers,
 * getSelectData and loadDelete all map adapter positions back into listBeen, so they need an
 * adapter already built by loadData. All four requests send the user id and token read through
 * SPUtils.
 */
package com.weldavel.zzp.ui.fragment.mine.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.CollectArticleAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.CollectArticleEntity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述    收藏的文章
 */

public class CollectArticleFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {


    /**
     * Public and created anew by each successful loadMessage, so any outside caller of editContent
     * must wait until a first page has loaded.
     */
    public CollectArticleAdapter collectArticleAdapter;
    private MyGridView mGridView;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Entries currently shown; positions reported by the grid and by the adapter's selection list
     * index directly into it.
     */
    private List<CollectArticleEntity.InfoBean.ListBean> listBeen;
    private List<Integer> mTempList;
    private List<CollectArticleEntity.InfoBean.ListBean> cacheListBeen;
    /**
     * Page number for load-more; onLoadMore increments it before the request and updateMessage
     * decrements it again on failure, so a failed page is retried next time.
     */
    private int page = 1;
    private List<CollectArticleEntity.InfoBean.ListBean> listTemp;
    private TextView mTextView;
    private ImageView default_image;
    private View include_empty;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect_article;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // Views must be bound and the lists created before loadMessage, whose callbacks use
        // include_empty and listBeen.
        initView();
        loadMessage();
    }

    public void initView() {
        mGridView = (MyGridView) mView.findViewById(R.id.collect_article_lv);
        mPullToRefreshLayout = (PullToRefreshLayout) mView.findViewById(R.id.collect_article_rf);
        mTextView = (TextView) mView.findViewById(R.id.collect_article_delete_tv);
        default_image = (ImageView) mView.findViewById(R.id.default_image);
        include_empty = mView.findViewById(R.id.include_empty);
        TextView tv_empty = (TextView) include_empty.findViewById(R.id.tv_empty);
        tv_empty.setText("您暂时还没有收藏过喜欢的文章哦");
        mTextView.setOnClickListener(this);
        mPullToRefreshLayout.setOnRefreshListener(this);
        listBeen = new ArrayList<>();//接口中取到的listBeen集合
        mTempList = new ArrayList<>();//gridview的item设置了checkbox，用来记录勾选的选项
        cacheListBeen = new ArrayList<>();//记录需要删除的条目
        listTemp = new ArrayList<>();//一次更新的数据缓存
    }

    public void loadMessage() {
        // Hides the default image before each full reload.
        if (default_image.getVisibility() == View.VISIBLE)
            default_image.setVisibility(View.GONE);
        progressDialog.show();
        // Always asks for page 1 with a limit of 20, whatever the page field holds; the whole list
        // is then rebuilt rather than appended to.
        OkHttpUtils.post().url("https://www.travelapp.example/app/favorites/index")
                .addParams("act", "post")
                .addParams("page", "1")
                .addParams("limit", "20")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    // Only a status of 330 is treated as data; any other status shows the server's
                    // msg text as a toast.
                    if (jsonObject.getInt("status") == 330) {
                        CollectArticleEntity bean = new Gson().fromJson(response.toString(), CollectArticleEntity.class);
                        // Reassigns the field to the freshly parsed list, dropping earlier pages
                        // that updateMessage had appended.
                        listBeen = bean.getInfo().getList();
                        //                    返回数据为空的处理
                        if (listBeen == null || listBeen.size() == 0) {
                            // The empty-state view is shown here, but the adapter is still built
                            // so the grid ends up empty instead of stale.
                            include_empty.setVisibility(View.VISIBLE);

                        }
                        loadData();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends the page held in the page field to listBeen and refreshes the existing adapter, so
     * it relies on loadData having run first.
     */
    public void updateMessage() {

        OkHttpUtils.post().url("https://www.travelapp.example/app/favorites/index")
                .addParams("act", "post")
                .addParams("page", page + "")
                .addParams("limit", "20")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                // Rolls back the increment from onLoadMore, so page 3 failing leaves page at 2 and
                // the next load-more asks for 3 again.
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    if (jsonObject.getInt("status") == 330) {
                        CollectArticleEntity bean = new Gson().fromJson(response.toString(), CollectArticleEntity.class);
                        listTemp = bean.getInfo().getList();
                        if (listTemp != null) {
                            // Copies the new entries into the shared list first; clearing listTemp
                            // afterwards empties only the parsed list, not listBeen.
                            listBeen.addAll(listTemp);
                            listTemp.clear();
                            collectArticleAdapter.notifyDataSetChanged();
                        } else {
                            // A null list is treated as the end of the data: page is rolled back
                            // and a toast says there is no more data.
                            page--;
                            ToastUtils.showShort("没有更多数据！");
                        }

                    } else {
                        page--;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void loadData() {
        //将数据添加到adapter中，并设置条目点击监听
        collectArticleAdapter = new CollectArticleAdapter(mContext, mView, listBeen, mTempList);
        collectArticleAdapter.configCheckMap(false);//将checkbox的状态值统一设置为false
        mGridView.setAdapter(collectArticleAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectArticleAdapter.ViewHolder holder = (CollectArticleAdapter.ViewHolder) view.getTag();
                // The delete checkbox is visible only in edit mode; there a tap toggles the
                // selection instead of opening the article.
                if (holder.collect_article_delete_iv.getVisibility() == View.VISIBLE) {
                    holder.collect_article_delete_iv.toggle();
                } else {
                    Bundle putBundle = new Bundle();
                    putBundle.putInt("position", position);
                    putBundle.putString("post_id", listBeen.get(position).getPost_id());
                    // Passes the position and post_id to the detail screen with request code 1003.
                    startActForResult(GuidesDetailActivity.class, putBundle, 1003);
                }
            }
        });


//        实现在adapter中的取消收藏按钮监听
        collectArticleAdapter.setCancleCollection(new CollectArticleAdapter.CanckeListerner() {
            @Override
            public void cancleCollection(final int position) {


                // The adapter's cancel button reports a position, which is turned back into a
                // post_id through listBeen.
                getCancleCollelction(listBeen.get(position).getPost_id(), position);
            }
        });


    }

    /**
     * 进行取消收藏的post操作
     */
    private void getCancleCollelction(String path, int position) {
        // Single-item removal; on success the whole list is reloaded from page 1 instead of
        // removing the row locally.
        OkHttpUtils.post().url("https://www.travelapp.example/app/beauty/cancel_collect")
                .addParams("post_id", path)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the raw body as a string on the network side; onResponse parses it as
                // JSON.
                String string = response.body().string();
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);

            }

            @Override
            public void onResponse(Object response, int id) {

                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    msg = jsonObject.getString("msg");
                    // Here status is compared as a string, unlike the getInt checks elsewhere.
                    if ("330".equals(jsonObject.getString("status"))) {
                        loadMessage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Shows msg whatever the outcome; if parsing failed before msg was read, the toast
                // text is empty.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });


    }

    //    用来获取gridview中选中条目的post_id，以逗号拼接，在接口请求中有用
    public String getSelectData() {
        // Joins the post_ids of selected positions with commas; for selected positions 0 and 2
        // with post_ids 15 and 40, the loop builds "15,40," and the trailing comma is cut to give
        // "15,40".
        StringBuilder sb = new StringBuilder();
        for (Integer integer : collectArticleAdapter.getSelectList()) {
            Object id = integer;
            LogUtils.e("" + id);
            sb.append(listBeen.get(integer).getPost_id());
            sb.append(",");
        }
        String str = sb.toString();
        if (!StringUtils.isEmpty(str)) {
            // Trimming runs only when something was appended, so an empty selection yields an
            // empty string that onClick checks for.
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_article_delete_tv:
                LogUtils.e(getSelectData());
                // An empty selection stops here with a toast, so loadDelete never sends an empty
                // id list.
                if (StringUtils.isEmpty(getSelectData())) {
                    ToastUtils.showShort("请选择需要删除的条目！");
                    return;
                }
                loadDelete();

                break;
        }
    }

    //    根据编辑状态显示或隐藏删除键
    public void editContent(boolean isEdit) {
        // The adapter's label flag switches its rows into edit mode; notifyDataSetChanged redraws
        // them with the delete checkboxes.
        collectArticleAdapter.label = isEdit;
        collectArticleAdapter.notifyDataSetChanged();
        if (isEdit) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
            // Leaving edit mode clears every check so stale selections are not deleted later.
            collectArticleAdapter.configCheckMap(false);//取消时将checkbox统一设置成false

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only toggles when the row's tag is the adapter's ViewHolder; other tags are ignored.
        if (view.getTag() instanceof CollectArticleAdapter.ViewHolder) {
            CollectArticleAdapter.ViewHolder holder = (CollectArticleAdapter.ViewHolder) view.getTag();
            holder.collect_article_delete_iv.toggle();//将点击的CheckBox勾选状态取反
        }
    }

    /**
     * Sends the comma-joined post_ids from getSelectData as the id parameter and, on success,
     * removes the selected rows locally without reloading.
     */
    public void loadDelete() {
        OkHttpUtils.post().url("https://www.travelapp.example/app/favorites/del")
                .addParams("id", getSelectData())
                .addParams("act", "post")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    if (jsonObject.getInt("status") == 330) {

                        ToastUtils.showShort(jsonObject.getString("msg"));
                        // Selected entries are first gathered as objects, then removed with
                        // removeAll, so removing one entry cannot shift the indexes of the others
                        // while the loop is still reading them.
                        for (Integer integer : collectArticleAdapter.getSelectList()) {
                            cacheListBeen.add(listBeen.get(integer));

                        }
                        listBeen.removeAll(cacheListBeen);
                        // Clears the adapter's check map because the removed positions no longer
                        // match the rows left in the list.
                        collectArticleAdapter.getIsCheckMap().clear();
                        collectArticleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Waits 2000 ms, then restarts from page 1.
        mPullToRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 千万别忘了告诉控件刷新完毕了哦！
                page = 1;
                // loadMessage resets the list but always requests page 1 itself; resetting page
                // keeps later load-more requests in step with it.
                loadMessage();
                // The refresh is marked finished right after the request is sent, not when its
                // response arrives.
                mPullToRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        mPullToRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 千万别忘了告诉控件刷新完毕了哦！
                page++;
                // The page field is already incremented, so updateMessage fetches the next page
                // and rolls the number back if that fails.
                updateMessage();
                // Load-more is marked finished as soon as the request is sent, before any data
                // arrives.
                mPullToRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }
}
