/*
 * Shows the user's published questions in swipeable rows and lets the user delete one. For each
 * row, onBind chooses between two layouts. If the bean has contents, the row shows them after a
 * "回答" label with up to two thumbnails, and swipe is disabled. Otherwise the row shows reply and
 * view counts, and swipe is enabled. Tapping the title opens the question detail screen with the
 * post id. Tapping delete opens a confirmation dialog; on confirm a delete request is posted, and
 * on the success status the row is removed from mList and the list refreshed. Every request shares
 * one progress dialog.
 */
package com.weldavel.zzp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.MyPublishQuestionBean;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.RxTextUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MypublishQuestionAdapter extends BaseAdapter<MyPublishQuestionBean.InfoBean.ListBean> {
    /**
     * Used for resources, image loading, dialogs, toasts and starting activities, and exposed
     * through getContext and setContext.
     */
    private Context context;
    /**
     * The constructor sets this to the same list object handed to the base adapter. The delete
     * success path removes entries from it by position.
     */
    private List<MyPublishQuestionBean.InfoBean.ListBean> mList;
    /**
     * Created once per adapter and reused by every delete request. It is shown before a request
     * and dismissed on error or after the response is handled.
     */
    private LoadingProgressDialog progressDialog;

    public List<MyPublishQuestionBean.InfoBean.ListBean> getmList() {
        return mList;
    }

    public void setmList(List<MyPublishQuestionBean.InfoBean.ListBean> mList) {
        this.mList = mList;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public MypublishQuestionAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.mList = data;
        this.context=context;
        progressDialog = new LoadingProgressDialog(context);

    }

    @Override
    public void onBind(BaseHolder holder, MyPublishQuestionBean.InfoBean.ListBean bean, int position) {
        // Swipe is set explicitly in both branches below, so a recycled row never keeps the swipe
        // setting of the row it showed before.
        SwipeMenuLayout SwipeMenuLayout1 = (SwipeMenuLayout) holder.getView(R.id.root_item);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply_num);
        TextView tvViews = (TextView) holder.getView(R.id.tv_views_num);
        ImageView iv1= (ImageView) holder.getView(R.id.iv_1);
        ImageView iv2= (ImageView) holder.getView(R.id.iv_2);
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        LinearLayout llcontent = (LinearLayout) holder.getView(R.id.ll_content);
        RelativeLayout rlReply = (RelativeLayout) holder.getView(R.id.rl_reply);
        RelativeLayout rlViews = (RelativeLayout) holder.getView(R.id.rl_views);
        LinearLayout ll_img = (LinearLayout) holder.getView(R.id.ll_img);
        Button btnDetele = (Button) holder.getView(R.id.btnDelete);

        String contents = bean.getContents();

        // A non-empty contents string selects the answer layout. Null or empty selects the counts
        // layout.
        if (!TextUtils.isEmpty(contents) ) {
            SwipeMenuLayout1.setSwipeEnable(false);
            llcontent.setVisibility(View.VISIBLE);
            // contents is already a String, so value holds the same text.
            String value=contents.toString();
            // Writes the "回答" label followed by the answer text into tvContent, styled through the
            // RxTextUtils builder with the yellows colour resource.
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("回答")
                    .setForegroundColor(context.getResources().getColor(R.color.yellows))
                    .append(value)
                    .into(tvContent);
            rlReply.setVisibility(View.GONE);
            rlViews.setVisibility(View.GONE);
            List<String> img_list = bean.getImg_list();
            // When the list is empty, the whole image strip is hidden and neither thumbnail is
            // touched.
            if (UIUtils.isListEmpty(img_list)){
                ll_img.setVisibility(View.GONE);
            }else {
                ll_img.setVisibility(View.VISIBLE);
                // With one image, it is loaded into iv1. With two, the first goes into iv1 and the
                // second into iv2. Lists longer than two load nothing, though ll_img stays visible.
                iv1.setVisibility(img_list.size()<=2 ? View.VISIBLE : View.INVISIBLE);
                iv2.setVisibility(img_list.size()==2 ? View.VISIBLE : View.INVISIBLE);
                if (img_list.size()==1){
                   String imurl= img_list.get(0);
                    ImageLoaderUtils.loadImageRadius(context,imurl,iv1,4);
                }else if(img_list.size()==2){
                    ImageLoaderUtils.loadImageRadius(context,img_list.get(0),iv1,4);
                    String imurl= img_list.get(1);
                    ImageLoaderUtils.loadImageRadius(context,imurl,iv2,4);
                }
            }
        } else {
            SwipeMenuLayout1.setSwipeEnable(true);
            llcontent.setVisibility(View.GONE);
            rlReply.setVisibility(View.VISIBLE);
            rlViews.setVisibility(View.VISIBLE);
            // Counts are written only in this branch. Answer rows hide the reply and view
            // containers instead.
            tvReply.setText(bean.getReply_num());
            tvViews.setText(bean.getViews());
        }

        // Title and time are set for both layouts.
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getCreate_time());



        // The listener captures this bean and is replaced on every bind, so a tap opens the detail
        // screen for the post the row was last bound to.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_id",bean.getPost_id());
                UIUtils.openActivity(context,QuestionsDetailActivity.class,bundle);
            }
        });

        // The position is captured at bind time. After the server replies, deteleComment uses it
        // to remove the entry from mList.
        btnDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog(position, bean.getPost_id());
            }
        });

    }

    /**
     * Builds and shows the confirmation dialog. Cancel only closes it. Confirm closes it first,
     * then starts the delete request with the captured position and post id.
     */
    private void deleteDialog(int position, String postId) {
        // 1.新建dialog 设置样式
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setContentView(R.layout.delete_comment_hint_dialog);
        LinearLayout mView = (LinearLayout) dialog.findViewById(R.id.layout);
        // 2.创建二个button 用于提交信息
        Button btnCancle = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.bt_comfirm);
        TextView tv = (TextView) dialog.findViewById(R.id.tv);
        tv.setText("您确定删除这条问答吗？");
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
                deteleComment(position, postId);
            }
        });
        // 3.将一切准备就绪 让我们的dialog显示出来
        int width = CustomViewUtil.getScreenWidth(context);
        // Content width is nine tenths of the screen. The multiply runs before the integer divide,
        // so a 1085 px screen gives 1085*9/10 = 976 rather than 1085/10*9 = 972.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width*9/10, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds a bottom margin of computeDimension(context, 150) below the content inside the
        // centred dialog window.
        layoutParams.setMargins(0 ,0,0,CustomViewUtil.computeDimension(context, 150));
        mView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Does nothing when postId is null or empty, so neither the loader nor a request starts for
     * such a row.
     */
    private void deteleComment(int position, String postId) {
        if (!TextUtils.isEmpty(postId)){
            // The isShowing check keeps the shared loader from being shown again while an earlier
            // request still has it open.
            if (progressDialog!=null&&!progressDialog.isShowing()){
                progressDialog.show();
            }
            // Posts post_id together with the user id and token read from SPUtils storage as form
            // parameters.
            OkHttpUtils.post()
                    .url("https://www.travel-app.example/app/article/my_published_del")
                    .addParams("post_id", postId)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Reads the whole body as a String, which onResponse receives as its
                            // response object.
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The error path only dismisses the loader and logs. mList and the
                            // rows stay unchanged.
                            if (progressDialog!=null&&progressDialog.isShowing()){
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
                            try {
                                String status = jsobject.getString("status");
                                // Only the status string "330" counts as success. Any other status
                                // shows the server's msg text in a toast.
                                if ("330".equals(status)) {
                                    // Removes by the position captured at bind time, then notifies
                                    // both the single removal and a full data change.
                                    mList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyDataSetChanged();
                                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    String msg = jsobject.getString("msg");
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after both try blocks, so the loader is dismissed whether the
                            // status matched or a JSONException was caught.
                            if (progressDialog!=null&&progressDialog.isShowing()){
                                progressDialog.safeDismiss();
                            }
                        }
                    });
        }
    }
}
