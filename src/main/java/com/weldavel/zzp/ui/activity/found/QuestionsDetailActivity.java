/*
 * Shows one question's detail with its comments and lets a logged-in user post a reply.
 * afterOnCreate reads post_id from the intent and builds the dialog and header in initView.
 * initData then posts post_id with the stored user id and token and, on the success status, fills
 * the header texts and rebuilds the list adapter. Comment rows call back through MyListerner,
 * which opens the reply bar and records parentId. The reply button sends that id through
 * replyContent, which on success clears it and calls initData again to reload.
 */
package com.weldavel.zzp.ui.activity.found;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.QuestionCommentListAdapter;
import com.weldavel.zzp.adapter.QuestionDetailAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.QuestionDetailBean;
import com.weldavel.zzp.utils.MobUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsDetailActivity extends BaseStatusMActivity {
    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.view_head_share)
    ImageView viewHeadShare;
    @BindView(R.id.view_head_collect)
    ImageView viewHeadCollect;
    @BindView(R.id.view_head_cancel)
    TextView viewHeadCancel;
    @BindView(R.id.iv_question_icon)
    ImageView ivQuestionIcon;
    @BindView(R.id.food_view_detail_title_tv)
    TextView foodViewDetailTitleTv;
    @BindView(R.id.food_view_detail_create_tv)
    TextView foodViewDetailCreateTv;//时间
    @BindView(R.id.food_view_detail_comment_iv)
    ImageView foodViewDetailCommentIv;//评论
    @BindView(R.id.food_view_detail_comment_tv)
    TextView foodViewDetailCommentTv;//评论数
    @BindView(R.id.food_view_detail_view_tv)
    TextView foodViewDetailViewTv;//浏览人数
    @BindView(R.id.imageView)
    ImageView imageView;//点赞图标
    @BindView(R.id.food_view_detail_like_view_tv)
    TextView foodViewDetailLikeViewTv;//点赞人数
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_question)
    RecyclerView rlQuestion;
    @BindView(R.id.rl_edit_content)
    RelativeLayout rlEditContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Replaced by a new instance on every successful load, so it always holds the rows of the
     * latest response.
     */
    private QuestionDetailAdapter adapter;
    /**
     * Null until the first successful load, and replaced only by a later successful one; share and
     * setReply read it, so the share click checks for null first.
     */
    private QuestionDetailBean questionDetailBean;
    /**
     * Read once from the "post_id" intent extra; when it is null or empty, initData sends nothing
     * and the screen stays blank.
     */
    String post_id;
    private int replyCount; //回复数量
    private LoadingProgressDialog progressDialog;
    /**
     * Comment being answered; setReply sets it, a successful reply resets it to empty, and it is
     * null until a comment row is tapped.
     */
    private String parentId;
    int keyHeight;
    /**
     * Handed to the adapter together with the two-entry list built in initData.
     */
    int[] layoutIds = new int[]{R.layout.question_detail_head_item, R.layout.question_comment_list_item};
    int indexPosition ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions_detail;
    }

    @Override
    protected void afterOnCreate() {
        StatusKeywordWorkaround.assistActivity(this.findViewById(android.R.id.content));
        // Must be set before initData runs, because the request sends it.
        post_id = getIntent().getStringExtra("post_id");
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
        // initView runs first because it creates progressDialog; initData skips showing the dialog
        // while it is still null.
        initView();
        initData();
        initOnclick();
    }

    private void initOnclick() {
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as not logged in, and no request is sent.
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    Toast.makeText(QuestionsDetailActivity.this, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                } else {
                    String content = etContent.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // parentId carries the comment chosen by the last tap on a comment row, is
                        // empty after a successful reply, and is null if no row was tapped yet.
                        replyContent(content, parentId);
                    } else {
                        Toast.makeText(QuestionsDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        rlQuestion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling hides the reply bar; only a new tap on a comment row, through
                // setReply, shows it again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    rlEditContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    //初始化数据
    private void initData() {
        if (!TextUtils.isEmpty(post_id)) {
            //开启加载对话框
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            OkHttpUtils.post()
                    .url("https://www.travelapp.example/app/Postartise/answer_detail")
                    .addParams("post_id", post_id)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The raw body string becomes the Object argument of onResponse and is
                            // parsed there.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged, and the screen keeps whatever it
                            // showed before.
                            com.blankj.utilcode.util.LogUtils.e(e);
                            //失败后取消对话框
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Gson gson = new Gson();
                            QuestionDetailBean bean = gson.fromJson(response.toString(), QuestionDetailBean.class);
                            // Status is compared as text, so "330" counts as success whether the
                            // field is numeric or a string. Only a successful answer replaces the
                            // bean that share and reply read.
                            if ("330".equals(bean.getStatus()+"")) {
                                questionDetailBean = bean;
                                foodViewDetailTitleTv.setText(questionDetailBean.getInfo().getTitle());
                                foodViewDetailCreateTv.setText(questionDetailBean.getInfo().getCreate_time());
                                foodViewDetailCommentTv.setText(questionDetailBean.getInfo().getReply_num());
                                foodViewDetailViewTv.setText(questionDetailBean.getInfo().getViews());
                                foodViewDetailLikeViewTv.setText(questionDetailBean.getInfo().getCollect_num());
                                List<QuestionDetailBean> lists = new ArrayList<>();
                                // The same bean goes in twice, one entry for each of the two
                                // layout ids in layoutIds.
                                for (int i = 0; i < 2; i++) {
                                    //添加bean类
                                    lists.add(questionDetailBean);
                                }
                                // The listener is created only here, after questionDetailBean is
                                // set, so setReply always finds a loaded bean to read.
                                MyListerner myListerner = new MyListerner();
                                // A new layout manager and adapter are made on each successful
                                // load, replacing the old rows wholesale rather than updating
                                // them.
                                rlQuestion.setLayoutManager(new LinearLayoutManager(QuestionsDetailActivity.this));
                                adapter = new QuestionDetailAdapter(QuestionsDetailActivity.this, lists, layoutIds, QuestionsDetailActivity.this, myListerner);
                                rlQuestion.setAdapter(adapter);
                                //成功后取消对话框
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                //失败后取消对话框
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // On a non-success status the server's msg is shown as it is, and
                                // the previous bean and rows stay.
                                Toast.makeText(mActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    }

    private void initView() {
        // Not cancelable, so the user cannot dismiss it; only the request callbacks do.
        progressDialog = new LoadingProgressDialog(this);
        progressDialog.setCancelable(false);
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewHeadShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情尚未加载完成时不分享
                if (questionDetailBean == null || questionDetailBean.getInfo() == null) {
                    return;
                }
                String share_url = questionDetailBean.getInfo().getShare_url();
                if (!TextUtils.isEmpty(share_url)) {
                    // Shares only when the share URL is non-empty and matches the URL pattern;
                    // otherwise the tap does nothing.
                    if (RegexUtils.isURL(share_url)) {

                        share(share_url);
                    }
                }
            }
        });
        viewHeadTitle.setText("问答详情");
        viewHeadShare.setVisibility(View.VISIBLE);

    }

    private void replyContent(String content, String parent_id) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        OkHttpUtils.post()
                .url("https://www.travelapp.example/app/Postartise/comments_reply")
                .addParams("post_id", post_id)
                .addParams("parent_id", parent_id)
                .addParams("contents", content)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        com.blankj.utilcode.util.LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            // Parsed with org.json rather than Gson; getString throws
                            // JSONException when status or msg is absent, which lands in the catch
                            // below.
                            JSONObject jsobject = new JSONObject(response.toString());
                            // getString turns a numeric value into text, so a numeric 330 also
                            // matches the string comparison.
                            String status = jsobject.getString("status");
                            String msg = jsobject.getString("msg");
                            if ("330".equals(status)) {
                                //评论成功后重置数据
                                Toast.makeText(QuestionsDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                // Clearing parentId makes the next reply start without a target
                                // comment; initData then reloads the detail and rebuilds the list.
                                parentId = "";
                                etContent.setText("");
                                initData();
                                UIUtils.hideSoftInput(QuestionsDetailActivity.this, etContent);
                                rlEditContent.setVisibility(View.GONE);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the detail when the other screen returns RESULT_OK; any other
        // result leaves the screen unchanged.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            initData();
        }
        else if (requestCode == 1230 && resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Reads questionDetailBean without its own null check and relies on the check in the share
     * click before it.
     */
    private void share(String shareUrl) {
        String nickname = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
        String pic = questionDetailBean.getInfo().getPic();
        // Without a picture nothing is shared and no message is shown.
        if(!TextUtils.isEmpty(pic)) {
            if(StringUtils.isEmpty(nickname)){
            }
            String title = questionDetailBean.getInfo().getTitle();
            String content = getString(R.string.question_content);
            // Each outcome of the share sheet shows a short toast: success, failure or cancel.
            MobUtils.showShare(title, content, shareUrl, pic,new PlatformActionListener() {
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

    /**
     * Connects the comment adapter's reply callback to this activity's reply bar and parentId.
     */
    class MyListerner implements QuestionCommentListAdapter.replyListerner {

        @Override
        public void setReply(int position, String parent_id) {
            indexPosition = position;
            rlEditContent.setVisibility(View.VISIBLE);
            // position indexes getInfo().getList(), so it must be a valid index into the loaded
            // comment list or get throws.
            QuestionDetailBean.InfoBean.ListBean listBean = questionDetailBean.getInfo().getList().get(position);
            UIUtils.showSoftInput(QuestionsDetailActivity.this, etContent);
            parentId = parent_id;
            String tagetNickname = listBean.getNickname();
            String userName = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
            etContent.setFocusable(true);
            etContent.requestFocus();
            // The hint joins the stored own name, 回复 and the comment author; with stored name A
            // and author B it reads "A回复B".
            etContent.setHint(userName +"回复" + tagetNickname);

        }
    }

}
