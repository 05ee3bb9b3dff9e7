/*
 * Shows one top-level comment of a question with its replies, and lets the user reply, delete a
 * reply and share the question. Setup reads the parent comment id, post id and question bean from
 * the launching intent. initData then fetches the comment detail: the header text comes from the
 * intent's question bean, while the fetched reply bean feeds the RecyclerView adapter. List taps
 * arrive through MyListerner, which stores reply_Id and reply_nickname; the reply button and
 * replyContent read that shared state, and a successful reply clears it and reloads through
 * initData. Deleting goes through a confirmation dialog before the network call.
 */
package com.weldavel.zzp.ui.activity.found;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.QuestionReplyDetailInfoAdapter;
import com.weldavel.zzp.adapter.QuestionReplyListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.QuestionDetailBean;
import com.weldavel.zzp.entity.test.remote.QuestionReplyDetailBean;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.MobUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsReplyDetailInfoActivity extends BaseStatusMActivity {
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
    TextView foodViewDetailCreateTv;
    @BindView(R.id.food_view_detail_comment_iv)
    ImageView foodViewDetailCommentIv;
    @BindView(R.id.food_view_detail_comment_tv)
    TextView foodViewDetailCommentTv;
    @BindView(R.id.food_view_detail_view_tv)
    TextView foodViewDetailViewTv;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.food_view_detail_like_view_tv)
    TextView foodViewDetailLikeViewTv;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_question)
    RecyclerView rlQuestion;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.rl_edit_content)
    RelativeLayout rlEditContent;
    /**
     * Passed in by the caller and never refreshed from the network here; it supplies the title,
     * counts, share URL and picture.
     */
    private QuestionDetailBean questionDetailBean;
    /**
     * Replaced on every initData response and null until the first one arrives. The reply button
     * checks it before reading it, but MyListerner and the delete callback read it directly.
     */
    private QuestionReplyDetailBean questionReplyDetailBean;
    private QuestionReplyDetailInfoAdapter adapter;
    private MyListerner listerner;
    /**
     * The adapter receives these two layouts, and initData builds a list of exactly two entries to
     * match.
     */
    int[] layoutIds = new int[]{
            R.layout.question_detail_reply_head_item,
            R.layout.question_comment_list_new_item
    };
    /**
     * Id of the reply being answered; empty means the reply goes to the top comment. A list tap
     * sets it, and a successful reply resets it to empty.
     */
    private String reply_Id = "";
    /**
     * Nickname that goes with reply_Id. The reply button reads it only when reply_Id is not empty,
     * to stop users replying to themselves.
     */
    private String reply_nickname = "";
    private String parent_id = "";
    private String post_id="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions_detail_reply;
    }

    @Override
    protected void afterOnCreate() {
        StatusKeywordWorkaround.assistActivity(findViewById(android.R.id.content));
        parent_id=getIntent().getStringExtra("parent_id");
        post_id=getIntent().getStringExtra("post_id");
        questionDetailBean = (QuestionDetailBean) getIntent().getSerializableExtra("questionDetailBean");
        listerner = new MyListerner();
        // initOnclick must run after initView because it replaces the back-button listener set
        // there with one that also sets RESULT_OK; a view keeps only its last click listener.
        initView();
        initData();
        initOnclick();

    }

    private void initOnclick() {

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(QuestionsReplyDetailInfoActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (questionReplyDetailBean != null && questionReplyDetailBean.getInfo() != null) {
                    // With no list item chosen, the target is the top comment's author; otherwise
                    // it is the nickname stored by MyListerner. Example: after tapping a reply by
                    // user B, reply_Id holds that reply's id and the check compares B with the
                    // logged-in name.
                    String nickname = TextUtils.isEmpty(reply_Id)
                            ? questionReplyDetailBean.getInfo().getTop().getNickname() : reply_nickname;
                    String localName = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
                    // The self-reply check compares display names saved in SPUtils, not user ids,
                    // so two users with equal names are blocked the same way.
                    if (nickname.equals(localName)) {
                        Toast.makeText(mActivity, "您自己不能回复自己哦", Toast.LENGTH_SHORT).show();
                    } else {
                        replyContent(content);
                    }
                }

            }
        });
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onKeyDown, so both the header back button and key presses report
                // RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });


    }


    private void initData() {
        // Without a post id nothing is fetched and the list stays empty. The request sends
        // parent_id rather than post_id.
        if(!TextUtils.isEmpty(post_id))
        {
            showProgressDialog();
            OkHttpUtils.post().url("https://www.api-host.example/app/Postartise/comments_detail")
                    .addParams("parent_id", parent_id)
                    .addParams("type", "1")
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Gson gson = new Gson();
                            questionReplyDetailBean = gson.fromJson(response.toString(), QuestionReplyDetailBean.class);
                            // Status 330 is treated as success here, as it is in the reply and
                            // delete callbacks. Any other status shows the server's msg text.
                            if (questionReplyDetailBean.getStatus() == 330) {
                                QuestionReplyDetailBean.InfoBean.TopBean topBean = questionReplyDetailBean.getInfo().getTop();
                                // Title, date and counts come from the intent's
                                // questionDetailBean, not from this response, so they do not
                                // change on reload.
                                foodViewDetailTitleTv.setText(questionDetailBean.getInfo().getTitle());
                                foodViewDetailCreateTv.setText(questionDetailBean.getInfo().getCreate_time());
                                foodViewDetailCommentTv.setText(questionDetailBean.getInfo().getReply_num());
                                foodViewDetailViewTv.setText(questionDetailBean.getInfo().getViews());
                                foodViewDetailLikeViewTv.setText(questionDetailBean.getInfo().getCollect_num());

                                // The same response object is added twice, giving one list entry
                                // per layout in layoutIds.
                                List<QuestionReplyDetailBean> list = new ArrayList<>();
                                for (int i = 0; i < 2; i++) {
                                    list.add(questionReplyDetailBean);
                                }
                                etContent.setHint("回复" + topBean.getNickname());
                                // Each load creates a new layout manager and adapter, so the
                                // reload after a reply replaces the previous adapter rather than
                                // updating it.
                                rlQuestion.setLayoutManager(new LinearLayoutManager(QuestionsReplyDetailInfoActivity.this));
                                adapter = new QuestionReplyDetailInfoAdapter(QuestionsReplyDetailInfoActivity.this, list, layoutIds, listerner, QuestionsReplyDetailInfoActivity.this);
                                rlQuestion.setAdapter(adapter);
                            } else {
                                Toast.makeText(mActivity, questionReplyDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both status branches; onError dismisses the dialog on its
                            // own.
                            dismissProgressDialog();
                        }
                    });
        }

    }



    private void initView() {
        rlEditContent.setVisibility(View.VISIBLE);
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewHeadShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing happens only when the question's share URL is non-empty and passes
                // RegexUtils.isURL; otherwise the tap is ignored.
                String share_url = questionDetailBean.getInfo().getShare_url();
                if (!TextUtils.isEmpty(share_url) && RegexUtils.isURL(share_url)) {
                    share(share_url);
                }
            }
        });
        viewHeadTitle.setText("问答详情");
        viewHeadShare.setVisibility(View.VISIBLE);

    }
    public class MyListerner implements QuestionReplyListAdapter.OnItemListerner {
        @Override
        public void setItemOnclick(int position, String replyId) {
            // Opens the keyboard and points the input at the tapped reply, so the next send goes
            // to that reply instead of the top comment.
            UIUtils.showSoftInput(QuestionsReplyDetailInfoActivity.this, etContent);
            reply_Id = replyId;
            // position is used directly as an index into the fetched reply list, and that entry's
            // post_nickname becomes the reply target.
            QuestionReplyDetailBean.InfoBean.ListBean listBean = questionReplyDetailBean.getInfo().getList().get(position);
            String post_nickname = listBean.getPost_nickname();
            reply_nickname = post_nickname;
            etContent.setFocusable(true);
            etContent.requestFocus();
            etContent.setHint("回复" + post_nickname);
        }

        @Override
        public void setDeleteItemOnclick(int position, String replyId) {
            // This only asks for confirmation; the request is sent from the dialog's confirm
            // button.
            deleteDialog(position, replyId);
        }
    }

    private void deleteDialog(final int position, final String replyId) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.setContentView(R.layout.delete_comment_hint_dialog);
        LinearLayout mView = (LinearLayout) dialog.findViewById(R.id.layout);
        Button btnCancle = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.bt_comfirm);
        TextView tv = (TextView) dialog.findViewById(R.id.tv);
        tv.setText("你确定删除自己的评论吗？");
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so it is already gone whether the
                // request succeeds or fails.
                dialog.dismiss();
                deteleComment(position, replyId);
            }

        });


        // Example: on a screen 1080 pixels wide, the dialog body is 1080 * 9 / 10 = 972 pixels
        // wide (integer division). The bottom margin comes from CustomViewUtil.computeDimension
        // applied to 150.
        int width = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, CustomViewUtil.computeDimension(this, 150));
        mView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void deteleComment(final int position, String replyId) {
        // An empty reply id skips the request with no feedback.
        if (!TextUtils.isEmpty(replyId)) {
            // Uses the inherited progressDialog field directly instead of showProgressDialog, and
            // shows it only if it exists and is hidden.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            OkHttpUtils.post().url("https://www.api-host.example/app/Postartise/reply_delete")
                    .addParams("reply_id", replyId)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only closes the progress dialog and logs the error;
                            // the list is left unchanged.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.safeDismiss();
                            }
                            LogUtils.e(e);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            JSONObject jsobject = null;
                            try {
                                jsobject = new JSONObject(response.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //请求成功
                            try {
                                String status = jsobject.getString("status");
                                if ("330".equals(status)) {

                                    Toast.makeText(QuestionsReplyDetailInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                    List<QuestionReplyDetailBean.InfoBean.ListBean> commentlist = questionReplyDetailBean.getInfo().getList();
                                    // The item is removed from the local list only after the
                                    // server reports 330, using the position captured when the
                                    // dialog opened.
                                    commentlist.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyDataSetChanged();


                                } else {

                                    // On any status other than 330, the server's msg field is
                                    // shown as it is.
                                    String msg = jsobject.getString("msg");
                                    Toast.makeText(QuestionsReplyDetailInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after every parsed response, including non-330 statuses and
                            // caught JSON errors.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.safeDismiss();
                            }
                        }
                    });

        }

    }

    private void replyContent(String content) {
        showProgressDialog();
        OkHttpUtils.post().url("https://www.api-host.example/app/Postartise/comments_reply")
                .addParams("post_id", post_id)
                .addParams("parent_id", parent_id)
                .addParams("contents", content)
                .addParams("comment_id", reply_Id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure, the typed text and reply_Id are kept so the user
                        // can send again.
                        dismissProgressDialog();
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JSONObject jsobject = null;
                        try {
                            jsobject = new JSONObject(response.toString());
                            String status = jsobject.getString("status");
                            // Only status 330 gives visible feedback; other statuses just close
                            // the progress dialog.
                            if ("330".equals(status)) {
                                Toast.makeText(QuestionsReplyDetailInfoActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                // Clearing the text and reply_Id points the next reply back at the
                                // top comment, matching the hint that initData sets again.
                                etContent.setText("");
                                reply_Id = "";
                                // Reloads the detail from the server so the new reply appears;
                                // this rebuilds the adapter.
                                initData();
                                UIUtils.hideSoftInput(QuestionsReplyDetailInfoActivity.this, etContent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // RESULT_OK is set on every key press, not only Back, before the default key handling
        // runs.
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }
    private void share(String shareUrl) {
        String nickname = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
        // The question's picture URL is required for sharing, as checked below, and is passed to
        // MobUtils.showShare along with the title and share URL.
        String image = questionDetailBean.getInfo().getPic();
        // only share when the question has a picture
        if (!TextUtils.isEmpty(image)) {
            if (StringUtils.isEmpty(nickname)) {
            }
            String title = questionDetailBean.getInfo().getTitle();
            // Title comes from the question, while the body text is a fixed string resource, the
            // same for every question.
            String text = getString(R.string.question_content);
            // MobUtils.showShare reports completion, error and cancel back through this listener,
            // and each is shown as a short toast.
            MobUtils.showShare(title, text, shareUrl, image, new PlatformActionListener() {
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

}
