/*
 * Binds the comment list under a guide post and handles three actions on each comment: reply, view
 * replies and delete. Each row shows either a reply card or a delete card, chosen by the comment's
 * id_delete flag. Reply taps go out through the replyListerner set by the caller. Reply-count taps
 * start GuidesDetailCommentInfoActivity for a result on the given activity. Delete taps open a
 * confirm dialog whose confirm button posts a delete request and removes the row locally when the
 * server returns status 330. All three actions first need a stored user id and otherwise show a
 * not-logged-in toast.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.TravelGuideBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailCommentInfoActivity;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 攻略评论列表
 */

public class GuidesCommentListAdapter extends BaseAdapter {
    private Context context;

    /**
     * The activity is kept apart from context because startActivityForResult is called on it. The
     * progress dialog is created once here and made non-cancelable, so the user cannot close it
     * while a delete request runs.
     */
    public GuidesCommentListAdapter(Context context, List data, int layoutId, Activity activity, String postId) {
        super(context, data, layoutId);
        this.context=context;
        replyListBean=data;
        this.activity=activity;
        this.postId=postId;
        progressDialog = new LoadingProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    /**
     * Same list object passed to the constructor; deteleComment removes entries from it directly.
     */
    private List<TravelGuideBean.InfoBean.ListBean> replyListBean;
    private LoadingProgressDialog progressDialog;
    private Activity activity;
    private String postId;
    @Override
    public void onBind(BaseHolder holder, Object o, final int position) {

        final TravelGuideBean.InfoBean.ListBean listBean = replyListBean.get(position);
        final String id_delete = listBean.getId_delete();
        CircleImageView headIcon=holder.getView(R.id.cv_head_icon);
        TextView tvTime=holder.getView(R.id.tv_time);
        TextView tvContent=holder.getView(R.id.tv_content);
        TextView tvName=holder.getView(R.id.tv_name);
        TextView tvReply=holder.getView(R.id.tv_reply);
        TextView tvReply_num=holder.getView(R.id.tv_reply_num);
        TextView tvDelete=holder.getView(R.id.tv_delete);
        CardView cdReply=holder.getView(R.id.card_reply);
        CardView cdDelete=holder.getView(R.id.card_delete);
        Glide.with(context)
                .load(listBean.getFace())
                .into(headIcon);
        tvTime.setText(listBean.getTime());
        tvContent.setText(listBean.getContent());
        tvName.setText(listBean.getNickname());
        tvReply_num.setText(listBean.getReply_count()+"条回复");
        // An id_delete of "0" shows the reply card; any other value, including null, shows the
        // delete card.
        if("0".equals(id_delete)){
            cdReply.setVisibility(View.VISIBLE);
            cdDelete.setVisibility(View.GONE);
        }else {
            cdReply.setVisibility(View.GONE);
            cdDelete.setVisibility(View.VISIBLE);
        }
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id is treated as not logged in, and the same check guards
                // all three actions.
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    Toast.makeText(context,"您尚未登录哦",Toast.LENGTH_SHORT).show();
                } else {
                    // replyListerner must have been set through setReplyCommment before a
                    // logged-in user taps reply, otherwise this call throws.
                    replyListerner.setReply(position,listBean.getReply_id());
                }

            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    Toast.makeText(context,"您尚未登录哦",Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the position and reply id captured when this row was bound.
                    deleteDialog(position,listBean.getReply_id());
                }

            }
        });

        tvReply_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    Toast.makeText(context,"您尚未登录哦",Toast.LENGTH_SHORT).show();
                } else {
                    String reply_count = listBean.getReply_count();
                    // A reply count of "0" shows a toast instead of opening the reply screen.
                    if("0".equals(reply_count)){
                        Toast.makeText(context,"您暂时还有回复哟",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent=new Intent(context,GuidesDetailCommentInfoActivity.class);
                        intent.putExtra("parent_id",listBean.getReply_id());
                        intent.putExtra("post_id",postId);
                        // Started through the activity with request code 1111, so that activity's
                        // onActivityResult receives the result; this comment's reply id is sent as
                        // parent_id.
                        activity.startActivityForResult(intent,1111);
                    }


                }
            }
        });

    }

    /**
     * Callback for a reply tap, given the row position and the comment's reply id as parent_id.
     */
    public interface replyListerner{
        void setReply(int position,String parent_id);
    }

    public replyListerner replyListerner;

    public void setReplyCommment(replyListerner replyListerner){
        this.replyListerner=replyListerner;
    }

    /**
     * Builds a confirm dialog; only the confirm button leads on to deteleComment, and it dismisses
     * the dialog first.
     */
    private void deleteDialog(final int position, final String replyId) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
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

        int screenWidth = CustomViewUtil.getScreenWidth(context);
        // The dialog content takes 90% of the screen width in integer math, for example 972 px on
        // a 1080 px screen, with a bottom margin of 150 converted by CustomViewUtil.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, CustomViewUtil.computeDimension(context, 150));
        mView.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void deteleComment(final int position, String replyId) {
        // An empty or null reply id sends no request and shows no progress dialog.
        if (!TextUtils.isEmpty(replyId)) {
            // The isShowing check avoids calling show on a dialog that is already visible.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Posts reply_id with the stored user id and token; parseNetworkResponse returns the
            // raw body string, which onResponse then parses.
            OkHttpUtils.post().url("https://www.travelapp.example/app/Postartise/reply_delete")
                    .addParams("reply_id",replyId)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token",SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network failure the dialog is dismissed and the error logged, and the
                    // list stays unchanged.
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
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    // skip handling when the response was not valid JSON
                    if (jsobject != null) {
                        try {
                            String status = jsobject.getString("status");
                            // Status "330" is the only case this code handles as a successful
                            // delete; any other status shows the server's msg text as a toast.
                            if ("330".equals(status)) {
                                Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                                // Removes the entry at the position captured when the row was
                                // bound, then notifies the adapter so the row disappears from the
                                // list.
                                replyListBean.remove(position);
                                int sizedd = replyListBean.size();
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                            } else {
                                String msg = jsobject.getString("msg");
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached after a success status, another status, or a JSON error, so the
                    // dialog closes in each of these cases.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.safeDismiss();
                    }
                }
            });
        }

    }
}
