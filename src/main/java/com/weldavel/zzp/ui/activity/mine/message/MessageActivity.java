/*
 * Shows the signed-in user's messages in a pull-to-refresh list, with a banner image inflated as
 * the list header. On creation it wires the views, then requests page one of the messages and the
 * banner. Refresh resets to page one and replaces the list; load-more raises the page and appends.
 * All requests mutate the single infoBean list that the adapter was built on, then notify the
 * adapter. Tapping a read message opens a screen chosen by its cate_id; an unread one is first
 * marked read on the server and opened only after a status 330 reply.
 */
package com.weldavel.zzp.ui.activity.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.MessageAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.MessageEntity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleStateActivity;
import com.weldavel.zzp.utils.IntentUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 消息
 */

public class MessageActivity extends BaseStatusMActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh container whose refresh and load-more callbacks are delivered to this
     * activity once initView registers it.
     */
    private PullToRefreshLayout mine_messages_rf;
    private TextView view_head_title;
    private PullListView mine_messages_rv;
    private MessageAdapter messageAdapter;
    private ImageView message_title_iv;
    /**
     * Most recent parsed page, overwritten by every successful message request.
     */
    private MessageEntity messageEntity;
    /**
     * Backing list given to MessageAdapter; it is only cleared or appended in place, so the
     * adapter keeps seeing the current data without being rebuilt.
     */
    private List<MessageEntity.InfoBean> infoBean;
    private ImageView default_image;
    /**
     * Staging list holding the info items of one response; its contents are copied into infoBean
     * and then cleared.
     */
    private List<MessageEntity.InfoBean> tempBean;
    /**
     * One Bundle shared by every item click, so extras put by an earlier click (for example
     * position, message_id or type) are still present when a later click launches a screen.
     */
    private Bundle bundle;
    /**
     * Target of a banner tap; it stays empty until loadBanner succeeds, and an empty value fails
     * the URL check in onClick.
     */
    private String banner_url = "";
    /**
     * One-based page number sent with each message request; refresh sets it to 1, load-more
     * increments it before requesting and updateMessage decrements it when no page is added.
     */
    private int page = 1;
    private View head;
    /**
     * Number of list header rows, used to turn list positions into infoBean indices.
     */
    private int head_count = 0;

    /**
     * Content layout id supplied to the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * After a 2 second delay this restarts from page one; refreshFinish is called right after the
     * request is sent, not when its reply arrives.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mine_messages_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadMessage();
                mine_messages_rf.refreshFinish(true);
            }
        }, 2000);
    }

    /**
     * Load-more with the same 2 second delay; the page is raised first, so a list at page 2 asks
     * for page 3.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mine_messages_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                updateMessage();
                mine_messages_rf.loadMoreFinish(true);
            }
        }, 2000);
    }

    @Override
    protected void afterOnCreate() {
        // initView must run first because both request callbacks use infoBean, message_title_iv
        // and head_count, which it sets.
        initView();
        loadMessage();
        loadBanner();
    }

    public void initView() {
        // The header is added here, before loadData sets the adapter, so positions reported to the
        // item click handler count the header first.
        mine_messages_rv = (PullListView) findViewById(R.id.mine_messages_rv);//listview 添加头部
        head = LayoutInflater.from(mContext).inflate(R.layout.message_head_item, null);
        message_title_iv = (ImageView) head.findViewById(R.id.message_title_iv);
        mine_messages_rv.addHeaderView(head);
        mine_messages_rf = (PullToRefreshLayout) findViewById(R.id.mine_messages_rf);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        default_image = (ImageView) findViewById(R.id.default_image);
        view_head_title.setText("消息");
        infoBean = new ArrayList<>();
        tempBean = new ArrayList<>();
        message_title_iv.setOnClickListener(this);
        // Read after addHeaderView so the count includes the banner header.
        head_count = mine_messages_rv.getHeaderViewsCount();
        mine_messages_rf.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                // Result code 1004 is returned to the caller whenever the back button is used.
                setResult(1004);
                finish();
                break;
            case R.id.message_title_iv:
                // The banner link is opened only when it passes the URL check; before the banner
                // loads nothing happens.
                if (RegexUtils.isURL(banner_url)) {
                    IntentUtils.startWeb(mContext, banner_url);
                }
                break;
        }
    }

    /**
     * 获取消息
     */
    public void loadMessage() {
        // The dialog is closed in onError and after a reply is parsed.
        showProgressDialog();
        OkHttpUtils
                .post()
                .url("https://www.tripapp.example/app/news/information")
                .addParams("page", page + "")
                .addParams("limit", "20")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))//用户id
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))//自动登录口令
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string in the background step and that string
                        // becomes the response passed to onResponse.
                        String s = response.body().string();
                        LogUtils.e(s);
                        return s;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject messageObject = new JSONObject(response.toString());
                            LogUtils.e(messageObject);
                            // Status 339 only shows the server's msg as a toast; the list is left
                            // untouched.
                            if (messageObject.getInt("status") == 339) {
                                ToastUtils.showShort(messageObject.getString("msg"));
                            }
                            if (messageObject.getInt("status") == 330) {
                                messageEntity = new Gson().fromJson(response.toString(), MessageEntity.class);
                                tempBean = messageEntity.getInfo();
                                // The first successful reply creates the adapter and the click
                                // listener around infoBean; later replies reuse them.
                                if (messageAdapter == null) {
                                    loadData();
                                }
                                if (tempBean != null) {
                                    // Refresh replaces the content while keeping the same list
                                    // object, so the adapter needs only a notify, not a new data
                                    // set.
                                    infoBean.clear();
                                    infoBean.addAll(tempBean);
                                    tempBean.clear();
                                    if (infoBean.size() == 0 || infoBean == null) {
                                        ToastUtils.showShort("暂无数据");
                                    }
                                    messageAdapter.notifyDataSetChanged();
                                } else {
                                    // A reply with no info list empties the shown list, but only
                                    // once an adapter exists to notify.
                                    if (messageAdapter != null) {
                                        infoBean.clear();
                                        messageAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            dismissProgressDialog();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 加载更多
     */
    public void updateMessage() {
        // Same endpoint and parameters as loadMessage, sent with the already incremented page and
        // without a progress dialog.
        OkHttpUtils
                .post()
                .url("https://www.tripapp.example/app/news/information")
                .addParams("page", page + "")
                .addParams("limit", "20")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))//用户id
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))//自动登录口令
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        // On a network error the page goes back, so the next load-more asks for
                        // the same page again.
                        page = page - 1;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject messageObject = new JSONObject(response.toString());
                            LogUtils.e(messageObject);
                            if (messageObject.getInt("status") == 330) {
                                Gson messageGson = new Gson();
                                messageEntity = messageGson.fromJson(response.toString(), MessageEntity.class);
                                tempBean = messageEntity.getInfo();
                                // A non-empty page is appended after the rows already shown. With
                                // 20 per page and 45 messages, pages 1 and 2 are full, page 3 has
                                // 5 items, and page 4 is empty, so the toast shows and page
                                // returns to 3.
                                if (tempBean.size() != 0) {
                                    infoBean.addAll(tempBean);
                                    tempBean.clear();
                                    messageAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort("没有更多数据！");
                                    page = page - 1;
                                }
                            } else {
                                // Any status other than 330 also rolls the page back.
                                page = page - 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载横幅图
     */
    public void loadBanner() {
        // Fetches the header image and its link in one request; errors are only logged, leaving
        // the header image unset.
        OkHttpUtils
                .post()
                .url("https://www.tripapp.example/app/news/informationBanner")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        LogUtils.e(s);
                        return s;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                // The data field is read as a string and parsed again as a JSON
                                // object.
                                JSONObject banner = new JSONObject(jsonObject.getString("data"));

                                // UrlUtils builds the full image address from the banner field.
                                String url = UrlUtils.getUrl(banner.optString("banner"));

                                // Every "https" in the address is replaced with "http", so an
                                // address starting with https is loaded starting with http.
                                boolean isContains = url.contains("https");
                                //如果图片是https
                                if (isContains) {
                                    url = url.replace("https", "http");
                                }
                                // The image goes into the header view; the tap link is stored only
                                // after the load is started.
                                Glide.with(MessageActivity.this).load(url).into(message_title_iv);
                                banner_url = banner.optString("url");
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Called from loadMessage only while messageAdapter is null, so the bundle, adapter and
        // listener are created once per activity.
        bundle = new Bundle();
        messageAdapter = new MessageAdapter(mContext, infoBean);
        mine_messages_rv.setAdapter(messageAdapter);

        mine_messages_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows first: with one header, the first message is
                // position 1 and index 0, and the header itself gives -1.
                final int real_position = position - head_count;
                //点击头部时不对应任何消息
                if (real_position < 0 || real_position >= infoBean.size()) {
                    return;
                }
                // A has_read value of 1 opens the matching screen at once; any other value goes
                // through the mark-read request first.
                if (infoBean.get(real_position).getHas_read() == 1) {
                    if ("system".equals(infoBean.get(real_position).getCate_id())) {
                        // System messages open WebViewActivity for result with request code 1003
                        // and their row index, so onActivityResult can mark that row read.
                        bundle.putInt("position", real_position);
                        //系统消息
                        bundle.putString("message_id", infoBean.get(real_position).getPo_id());
                        bundle.putString("type", "5");
                        ((MessageActivity) mContext).startActForResult(WebViewActivity.class, bundle, 1003);
                    } else if ("order".equals(infoBean.get(real_position).getCate_id())) {
                        //订单消息
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(AfterSaleStateActivity.class, bundle);
                    } else if ("reply_w".equals(infoBean.get(real_position).getCate_id())) {
                        //问答回复我的
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(QuestionsDetailActivity.class, bundle);
                    } else if ("reply_g".equals(infoBean.get(real_position).getCate_id())) {
                        //攻略点评
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                    } else if ("zan".equals(infoBean.get(real_position).getCate_id())) {
                        //赞
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                    } else if ("1".equals(infoBean.get(real_position).getCate_id())
                            || "reply_comment".equals(infoBean.get(real_position).getCate_id())
                            || "reply".equals(infoBean.get(real_position).getCate_id())) {
                        // Categories "1", "reply_comment" and "reply" all lead to the guides
                        // detail screen.
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                    } else if ("4".equals(infoBean.get(real_position).getCate_id())) {
                        // Category "4" leads to the questions detail screen.
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(QuestionsDetailActivity.class, bundle);
                    } else if ("back_log".equals(infoBean.get(real_position).getCate_id())) {
                        // Category "back_log" leads to the after-sale state screen, like "order".
                        bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                        ((MessageActivity) mContext).startAct(AfterSaleStateActivity.class, bundle);
                    }
                } else {
                    // Marks the message read on the server using its cate_id and re_id; on error
                    // or any status other than 330 nothing opens and the item stays unread
                    // locally.
                    OkHttpUtils
                            .post()
                            .url("https://www.tripapp.example/app/news/has_read")
                            .addParams("cate_id", infoBean.get(real_position).getCate_id())
                            .addParams("has_read", "1")//已读
                            .addParams("re_id", infoBean.get(real_position).getRe_id())
                            .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                            .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                            .build()
                            .execute(new StringCallback() {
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
                                            // post_id is put before branching, so every category
                                            // carries it, including system, which also gets
                                            // message_id.
                                            bundle.putString("post_id", infoBean.get(real_position).getPo_id());
                                            // The local flag is set so that a later tap takes the
                                            // direct path without another request.
                                            infoBean.get(real_position).setHas_read(1);
                                            if (infoBean.get(real_position).getCate_id().equals("1")) {
                                                ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                                            } else if (infoBean.get(real_position).getCate_id().equals("4")) {
                                                ((MessageActivity) mContext).startAct(QuestionsDetailActivity.class, bundle);
                                            } else if (infoBean.get(real_position).getCate_id().equals("reply_comment")) {
                                                ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                                            } else if (infoBean.get(real_position).getCate_id().equals("reply")) {
                                                ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                                            } else if (infoBean.get(real_position).getCate_id().equals("zan")) {
                                                ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                                            } else if (infoBean.get(real_position).getCate_id().equals("back_log")) {
                                                ((MessageActivity) mContext).startAct(AfterSaleStateActivity.class, bundle);
                                            } else if ("order".equals(infoBean.get(real_position).getCate_id())) {
                                                //订单消息
                                                ((MessageActivity) mContext).startAct(AfterSaleStateActivity.class, bundle);
                                            } else if ("reply_w".equals(infoBean.get(real_position).getCate_id())) {
                                                //问答回复我的
                                                ((MessageActivity) mContext).startAct(QuestionsDetailActivity.class, bundle);
                                            } else if ("reply_g".equals(infoBean.get(real_position).getCate_id())) {
                                                //攻略点评
                                                ((MessageActivity) mContext).startAct(GuidesDetailActivity.class, bundle);
                                            } else if ("system".equals(infoBean.get(real_position).getCate_id())) {
                                                // Same system-message handling as in the read
                                                // branch, launched only after the server accepted
                                                // the read mark.
                                                bundle.putInt("position", real_position);
                                                //系统消息
                                                bundle.putString("message_id", infoBean.get(real_position).getPo_id());
                                                bundle.putString("type", "5");
                                                ((MessageActivity) mContext).startActForResult(WebViewActivity.class, bundle, 1003);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Any result that carries an Intent marks the row at the returned "position" extra read and
     * redraws the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The index comes from the returned Intent, expected to carry the row index that the
            // system branch put in the bundle.
            int position = data.getIntExtra("position", -1);
            infoBean.get(position).setHas_read(1);
            messageAdapter.notifyDataSetChanged();
        }
    }
}
