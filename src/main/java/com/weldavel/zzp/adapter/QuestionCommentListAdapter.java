/*
 * Binds the replies to a question, reading each row from the reply list by position. A row shows
 * the avatar, member icon, time, name and reply count, a nested list of the reply's content
 * blocks, and either a reply card or a delete card chosen by id_delete. Every tap first checks
 * that a user id is stored. Reply hands the position and reply id to the registered
 * replyListerner. The reply count and "look all" open QuestionsReplyDetailInfoActivity for result
 * with request code 1111. Delete shows a confirm dialog, then posts a delete request, and removes
 * the row only when the response status is "330".
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.QuestionDetailBean;
import com.weldavel.zzp.ui.activity.found.QuestionsReplyDetailInfoActivity;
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
 * 问答回复评论适配器
 */
public class QuestionCommentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list given to the base adapter; a successful delete removes the entry from this
     * list by position.
     */
    private List<QuestionDetailBean.InfoBean.ListBean> replyListBean;
    private Activity activity;
    public replyListerner replyListerner;
    /**
     * Replaced on every onBind, so click handlers read whichever Bundle was made last; they write
     * all three keys just before launching, so the extras still come from the clicked row.
     */
    private Bundle bundle;
    private String postId;
    private QuestionDetailBean questionDetailBean;
    private LoadingProgressDialog progressDialog;
    public QuestionCommentListAdapter(Context context, List data, int layoutId,Activity activity,String postId,QuestionDetailBean questionDetailBean) {
        super(context, data, layoutId);
        this.context=context;
        this.replyListBean=data;
        this.activity=activity;
        this.postId=postId;
        this.questionDetailBean=questionDetailBean;
        // Made once per adapter and not cancelable, so the user cannot dismiss it while a delete
        // request is running.
        progressDialog = new LoadingProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onBind(BaseHolder holder, Object o, final int position) {
        bundle=new Bundle();
        // The row data comes from replyListBean by position; the `o` argument is not used.
        final QuestionDetailBean.InfoBean.ListBean listBean = replyListBean.get(position);
        List<QuestionDetailBean.InfoBean.ListBean.ContentBean> contents = listBean.getContent();
        String id_delete = listBean.getId_delete();
        String face = listBean.getFace();
        String pack = listBean.getPack();
        CircleImageView headIcon = (CircleImageView) holder.getView(R.id.cv_head_icon);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivMember = (ImageView) holder.getView(R.id.iv_member);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply);
        final TextView tvReply_num = (TextView) holder.getView(R.id.tv_reply_num);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        CardView cdReply = (CardView) holder.getView(R.id.card_reply);
        CardView cdDelete = (CardView) holder.getView(R.id.card_delete);
        TextView tvLookAll= (TextView) holder.getView(R.id.tv_look_all);
        View vLine = holder.getView(R.id.v_line);
        RecyclerView rvQuestionComment= (RecyclerView) holder.getView(R.id.rl_detail_tuwen);


        // Only "0" hides "look all" and its divider; any other value, null included, shows them.
        if ("0".equals(pack)){
            tvLookAll.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }else {
            tvLookAll.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.loadImage(context,listBean.getIcon(),ivMember);
        ImageLoaderUtils.loadImage(context,listBean.getFace(),headIcon);
        tvTime.setText(listBean.getTime());
        tvName.setText(listBean.getNickname());
        tvReply_num.setText(listBean.getReply_count()+"条回复");


        rvQuestionComment.setLayoutManager(new LinearLayoutManager(context));
        //避免用于打开穷举数据出现空指针
        if (!UIUtils.isListEmpty(contents)){
            // The content adapter is set only when the reply has content blocks; otherwise this
            // bind sets no adapter on the nested list.
            QuestionTuwenDetailAdapter adapter=new QuestionTuwenDetailAdapter(context,contents,R.layout.guides_image_text_detail_item,activity);
            rvQuestionComment.setAdapter(adapter);
        }

        // Only "0" shows the reply card; any other value, null included, shows the delete card
        // instead.
        if ("0".equals(id_delete)){
            //0=无权删除
            cdReply.setVisibility(View.VISIBLE);
            cdDelete.setVisibility(View.GONE);

        }else {
            //取值为1时就是自己的评论可以删除
            cdReply.setVisibility(View.GONE);
            cdDelete.setVisibility(View.VISIBLE);

        }

        //回复
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as logged out, and the tap shows a toast instead
                // of acting.
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")){
                    Toast.makeText(context, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                }else {
                    replyListerner.setReply(position,listBean.getReply_id());
                }
            }
        });


        //删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")){
                    Toast.makeText(context, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                }else {
                    deleteDialog(position,listBean.getReply_id());
                }
            }
        });

        //查看所有
        tvReply_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")){
                    Toast.makeText(context, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                }else {
                    String reply_count = listBean.getReply_count();
                    // A reply count of exactly "0" shows a toast; any other value opens the detail
                    // screen with this reply's id as parent_id, the post id and the question bean.
                    if ("0".equals(reply_count)){
                        Toast.makeText(context, "您暂时还有回复哟", Toast.LENGTH_SHORT).show();
                    }else {
                        bundle.putString("parent_id", listBean.getReply_id());
                        bundle.putString("post_id", postId);
                        bundle.putSerializable("questionDetailBean", questionDetailBean);
                        UIUtils.openActivityForResult(activity,QuestionsReplyDetailInfoActivity.class,bundle,1111);
                    }

                }
            }
        });

        // Opens the same detail screen as the reply count, but without checking whether the count
        // is "0".
        tvLookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")){
                    Toast.makeText(context, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                }else {
                    bundle.putString("parent_id", listBean.getReply_id());
                    bundle.putString("post_id", postId);
                    bundle.putSerializable("questionDetailBean", questionDetailBean);
                    UIUtils.openActivityForResult(activity,QuestionsReplyDetailInfoActivity.class,bundle,1111);
                }
            }
        });

    }

    public void setReplyCommment(replyListerner replyListerner){
        this.replyListerner=replyListerner;
    }

    public interface replyListerner{
        void setReply(int position,String id);
    }


    /**
     * 删除评论的dialog
     */
    private void deleteDialog(final int position, final String replyId) {
        // The dialog owns both buttons; confirm dismisses it before starting the delete, so it
        // does not stay open during the request.
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setContentView(R.layout.delete_comment_hint_dialog);

        LinearLayout mView = (LinearLayout) dialog.findViewById(R.id.layout);

        Button btnCancle = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.bt_comfirm);
        TextView mTv = (TextView) dialog.findViewById(R.id.tv);
        mTv.setText("你确定删除自己的评论吗？");

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭dialog
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //设置删除ui 删除评论等
                deteleComment(position,replyId);
            }
        });

        int width = CustomViewUtil.getScreenWidth(context);
        // The dialog is 90% of the screen width, e.g. 972 px on a 1080 px screen, and it wraps its
        // height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        //底部预留150
        layoutParams.setMargins(0, 0, 0, CustomViewUtil.computeDimension(context,150));
        // The bottom margin is 150 passed through computeDimension, which lifts the dialog above
        // the bottom edge.
        mView.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }




    /**
     * 删除评论
     */
    private void deteleComment(final int position, String replyId) {
        // An empty reply id does nothing, with no progress dialog and no request.
        if (!TextUtils.isEmpty(replyId)) {
            // Shown only if it is not already visible, so repeated deletes don't stack show calls.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            OkHttpUtils.post()
                    .url("https://api.host.example/app/Postartise/reply_delete")
                    .addParams("reply_id", replyId)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The raw body string becomes the response object that onResponse
                            // parses.
                            String string = response.body().string();
                            return string;
                        }

                        //请求失败
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            // On failure the progress dialog is closed and the error is logged,
                            // and the list is left as it was.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.safeDismiss();
                            }
                            LogUtils.e(e);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            JSONObject jsobject = null;
                            try {
                                // If the body is not valid JSON, jsobject stays null, the status
                                // handling is skipped, and only the progress dialog is closed.
                                jsobject = new JSONObject(response.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsobject != null) {
                                try {
                                    //拿到返回体中的状态码和msg
                                    String status = jsobject.getString("status");
                                    // Only status "330" counts as success; any other status shows
                                    // the server's msg, and a missing key throws a JSONException
                                    // that is caught here.
                                    if ("330".equals(status)){
                                        Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                                        //删除成功
                                        replyListBean.remove(position);
                                        int size = replyListBean.size();
                                        notifyItemRemoved(position);
                                        notifyDataSetChanged();
                                    }else
                                    {
                                        String msg = jsobject.getString("msg");
                                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Runs after every parsed or unparsed response, so the progress dialog
                            // closes whether or not the delete succeeded.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.safeDismiss();
                            }
                        }
                    });
        }
    }
}
