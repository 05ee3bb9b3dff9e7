/*
 * Shows one guide comment with its replies and lets the user reply to it or to a reply, or delete
 * a reply. initData posts parent_id with the stored user id and token, parses the answer into
 * guidesReplyDetailBean, and fills the header views and a new GuidesReplyListAdapter. Taps on list
 * items come back through setItemOnclick, which picks the reply target in reply_Id and
 * reply_nickname. The send button checks the text and target before replyContent posts it; success
 * clears the target and calls initData again. Delete taps open a confirmation dialog, and
 * deteleComment then removes the item from the loaded list. The item callbacks read
 * guidesReplyDetailBean, so they depend on a load having finished first.
 */
package com.weldavel.zzp.ui.activity.found;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.GuidesReplyListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.GuidesReplyDetailBean;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从攻略评论列表进入的下一层回复的信息
 */
public class GuidesDetailCommentInfoActivity extends AppCompatActivity implements GuidesReplyListAdapter.OnItemListerner {

    /**
     * Id of the comment whose replies are shown, read from the intent in initData and sent with
     * both the detail and the reply requests.
     */
    private String parent_id = "";
    private String post_id = "";
    /**
     * Target of the next reply: empty means the top comment, otherwise the id of the tapped reply.
     * It is set by setItemOnclick and reset to empty after a successful reply.
     */
    private String reply_Id = "";
    /**
     * Nickname of the tapped reply's author, used by the self-reply check only while reply_Id is
     * non-empty.
     */
    private String reply_nickname = "";
    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_cancel)
    TextView viewHeadCancel;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.view_head_share)
    ImageView viewHeadShare;
    @BindView(R.id.view_head_collect)
    ImageView viewHeadCollect;
    @BindView(R.id.cv_head_icon)
    CircleImageView cvHeadIcon;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.ll_reply_detail)
    FrameLayout llReplyDetail;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Last parsed detail response, null until the first response arrives; it is replaced on every
     * response, even one whose status is not SUCCEED.
     */
    private GuidesReplyDetailBean guidesReplyDetailBean;
    /**
     * Status code that marks success in the parsed bean; the reply and delete requests compare the
     * raw status string with "330" instead.
     */
    public static int SUCCEED = 330;
    private GuidesReplyListAdapter adapter;
    private LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guides_detail_comment_info);
        ButterKnife.bind(this);
        progressDialog = new LoadingProgressDialog(this);
        // Not cancelable, so the loading dialog stays up until a reply or delete request ends and
        // dismisses it.
        progressDialog.setCancelable(false);
        initData();
        initOnclick();
    }

    private void initOnclick() {
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidesDetailCommentInfoActivity.this.finish();
            }
        });
    }

    private void initData() {

        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so no request is
        // sent and the screen stays blank.
        parent_id = getIntent().getStringExtra("parent_id");
        post_id = getIntent().getStringExtra("post_id");

        if (!TextUtils.isEmpty(parent_id)) {
            OkHttpUtils.post().url("https://www.guide-host.example/app/Postartise/comments_detail")
                    .addParams("parent_id", parent_id)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e(e);
                }

                @Override
                public void onResponse(Object response, int id) {
                    Gson gson = new Gson();
                    // The raw body string from parseNetworkResponse is mapped by Gson onto the
                    // bean's fields.
                    guidesReplyDetailBean = gson.fromJson(response.toString(), GuidesReplyDetailBean.class);
                    if (guidesReplyDetailBean.getStatus() == SUCCEED) {
                        GuidesReplyDetailBean.InfoBean.TopBean topBean = guidesReplyDetailBean.getInfo().getTop();
                        List<GuidesReplyDetailBean.InfoBean.ListBean> listBeen = guidesReplyDetailBean.getInfo().getList();
                        ImageLoaderUtils.loadImage(GuidesDetailCommentInfoActivity.this, topBean.getFace(), cvHeadIcon);
                        ImageLoaderUtils.loadImage(GuidesDetailCommentInfoActivity.this, topBean.getIcon(), ivMember);
                        tvName.setText(topBean.getNickname());
                        tvContent.setText(topBean.getContent());
                        tvTime.setText(topBean.getTime());
                        etContent.setHint("回复" + topBean.getNickname());
                        // Each load builds a new layout manager and adapter over the freshly
                        // parsed list; this is how the list refreshes after a reply.
                        rvCommentList.setLayoutManager(new LinearLayoutManager(GuidesDetailCommentInfoActivity.this));
                        adapter = new GuidesReplyListAdapter(GuidesDetailCommentInfoActivity.this, listBeen, R.layout.guides_detail_reply_item);
                        rvCommentList.setAdapter(adapter);
                        // The activity registers as the item listener, so item taps reach
                        // setItemOnclick and delete taps reach setDeleteItemOnclick.
                        adapter.setItemListerner(GuidesDetailCommentInfoActivity.this);
                    } else {
                        // On a failed status only the server's message is shown and the views keep
                        // what they had.
                        Toast.makeText(GuidesDetailCommentInfoActivity.this,guidesReplyDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK on any key press before default handling, so leaving with the back key
        // reports OK. The header back arrow finishes without calling setResult, so it reports OK
        // only if a key was pressed earlier.
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_reply)
    public void onViewClicked() {
        // An empty input shows a toast and sends nothing.
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Until a load has succeeded there is no reply target to check, so the tap is ignored.
            if (guidesReplyDetailBean == null || guidesReplyDetailBean.getInfo() == null) {
                return;
            }
            // The name of the person being answered is the top comment's nickname when no reply
            // was tapped, otherwise the tapped reply's author. For example, after tapping a reply
            // by "A", nickname is "A", and a local user named "A" gets the self-reply toast.
            String nickname = TextUtils.isEmpty(reply_Id)
                    ? guidesReplyDetailBean.getInfo().getTop().getNickname() : reply_nickname;
            String localName = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
            if (nickname.equals(localName)) {
                Toast.makeText(GuidesDetailCommentInfoActivity.this, "您自己不能回复自己哦", Toast.LENGTH_SHORT).show();
            } else {
                replyContent(content);
            }
        }
    }

    @Override
    public void setItemOnclick(int position,String replyId) {

        // Called by the adapter with the tapped row's position, which is used as an index into the
        // bean's reply list, so the adapter rows must be in that list's order.
        UIUtils.showSoftInput(this,etContent);
        reply_Id = replyId;
        GuidesReplyDetailBean.InfoBean.ListBean listBean = guidesReplyDetailBean.getInfo().getList().get(position);
        String post_nickname = listBean.getPost_nickname();
        reply_nickname = post_nickname;
        String localName = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
        etContent.setFocusable(true);
        etContent.requestFocus();
        // The hint shows who the next reply goes to. The top comment stays the target again only
        // after a successful reply resets reply_Id.
        etContent.setHint("回复" + post_nickname);
    }

    @Override
    public void setDeleteItemOnclick(int position, String replyId) {
        deleteDialog(position,replyId);
    }


    /**
     * Sends the text to the current target; comment_id is empty when replying to the top comment.
     */
    private void replyContent(String content) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        OkHttpUtils.post().url("https://www.guide-host.example/app/Postartise/comments_reply")
                .addParams("post_id", post_id)
                .addParams("parent_id", parent_id)
                .addParams("contents", content)
                .addParams("comment_id", reply_Id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.safeDismiss();
                }
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String status = jsonObject.getString("status");

                    // Success clears the input and the target and reloads the whole thread through
                    // initData, which rebuilds the adapter. Any other status shows nothing to the
                    // user.
                    if ("330".equals(status)) {
                        Toast.makeText(GuidesDetailCommentInfoActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                        etContent.setText("");
                        reply_Id = "";
                        initData();
                        UIUtils.hideSoftInput(GuidesDetailCommentInfoActivity.this,etContent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and failure status, and after a JSON error, so the
                // loading dialog never stays open once a response arrives.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.safeDismiss();
                }
            }

        });
    }


    /**
     * Builds the confirmation dialog; position and replyId are passed unchanged to deteleComment
     * only when the user confirms.
     */
    private void deleteDialog(final int position,final String replyId) {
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
                dialog.dismiss();
                deteleComment(position,replyId);
            }
        });
        int width = CustomViewUtil.getScreenWidth(this);
        // The dialog body is 9/10 of the screen width, e.g. 1080 px gives 972 px, with height
        // fitted to its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin of 150 is converted to pixels by CustomViewUtil.computeDimension.
        layoutParams.setMargins(0, 0, 0, CustomViewUtil.computeDimension(this, 150));
        mView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }


    /**
     * An empty replyId sends no request and shows nothing.
     */
    private void deteleComment(final int position,String replyId) {
        if (!TextUtils.isEmpty(replyId)) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            OkHttpUtils.post().url("https://www.guide-host.example/app/Postartise/reply_delete")
                    .addParams("reply_id", replyId)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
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
                    // jsobject stays null when the response is not valid JSON
                    if (jsobject != null) {
                        try {
                            String status = jsobject.getString("status");
                            // On success the entry at position is removed from the bean's reply
                            // list and the adapter is told about that position and then about the
                            // whole data set. Any other status shows the server's msg.
                            if ("330".equals(status)) {
                                Toast.makeText(GuidesDetailCommentInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                List<GuidesReplyDetailBean.InfoBean.ListBean> commentlist =
                                        guidesReplyDetailBean.getInfo().getList();
                                commentlist.remove(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                String msg = jsobject.getString("msg");
                                Toast.makeText(GuidesDetailCommentInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Dismissal runs whether or not the body parsed, so the loading dialog always
                    // closes once a response arrives.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.safeDismiss();
                    }
                }
            });
        }

    }


}
