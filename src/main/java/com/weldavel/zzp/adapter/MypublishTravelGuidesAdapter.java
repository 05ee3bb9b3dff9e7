/*
 * Shows the user's published travel guides in swipeable rows with a cover image, city tag, title,
 * time and counts, and lets the user delete one. A row whose bean has non-null contents shows that
 * text, hides the count containers and disables swipe. Otherwise it shows the counts and enables
 * swipe. Tapping a row opens the guide detail screen with the post id and a jump_type that depends
 * on the type given at construction. Delete goes through a confirmation dialog and a POST request.
 * On the success status the entry is removed from mList and the list refreshed, and every request
 * shares one progress dialog.
 */
package com.weldavel.zzp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.weldavel.zzp.entity.test.remote.MyPublishTravelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MypublishTravelGuidesAdapter extends BaseAdapter<MyPublishTravelGuidesBean.InfoBean.ListBean> {
    private Context context;
    /**
     * The constructor sets this to the same list object handed to the base adapter. The delete
     * success path removes entries from it by position.
     */
    private List<MyPublishTravelGuidesBean.InfoBean.ListBean> mList;
    /**
     * Fixed at construction. Only the exact value "hotelType" makes rows send jump_type
     * "hotelType"; any other value, including null, sends "travelType".
     */
    private String type;
    /**
     * Created once per adapter and shared by every delete request. It is shown before a request
     * and dismissed on error or after the response is handled.
     */
    private LoadingProgressDialog progressDialog;

    public List<MyPublishTravelGuidesBean.InfoBean.ListBean> getmList() {
        return mList;
    }

    public void setmList(List<MyPublishTravelGuidesBean.InfoBean.ListBean> mList) {
        this.mList = mList;
    }

    public MypublishTravelGuidesAdapter(Context context, List data, int layoutId, String type) {
        super(context, data, layoutId);
        this.mList = data;
        this.context=context;
        this.type=type;
        progressDialog = new LoadingProgressDialog(context);
    }

    @Override
    public void onBind(BaseHolder holder, MyPublishTravelGuidesBean.InfoBean.ListBean bean, int position) {
        // Swipe is set explicitly in both branches below, so a recycled row never keeps the
        // previous row's swipe setting.
        SwipeMenuLayout SwipeMenuLayout1 = (SwipeMenuLayout) holder.getView(R.id.root_item);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply_num);
        TextView tvViews = (TextView) holder.getView(R.id.tv_views_num);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item_layout);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        RelativeLayout rlReply = (RelativeLayout) holder.getView(R.id.rl_reply);
        RelativeLayout rlViews = (RelativeLayout) holder.getView(R.id.rl_views);
        Button btnDetele = (Button) holder.getView(R.id.btnDelete);

        // contents is an Object here, so only null selects the counts layout. An empty string
        // still takes the text layout and shows blank content.
        Object contents = bean.getContents();

        if (contents != null) {
            SwipeMenuLayout1.setSwipeEnable(false);
            String value=contents.toString();
            tvContent.setText(value);
            rlReply.setVisibility(View.GONE);
            rlViews.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            SwipeMenuLayout1.setSwipeEnable(true);
            rlReply.setVisibility(View.VISIBLE);
            rlViews.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }

        // Cover, tag, title and time are written on every bind, whichever layout the row uses.
        ImageLoaderUtils.loadImageRadius(context,bean.getPic(),ivCover,4);
        tvTag.setText(bean.getCity_name());
        tvTitle.setText("             "+bean.getTitle());
        tvTime.setText(bean.getCreate_time());

        // Counts are written on every bind, even when their containers are hidden.
        tvReply.setText(bean.getReply_num());
        tvViews.setText(bean.getViews());


        // The whole item layout is the tap target. The listener captures this bean and is replaced
        // on each bind.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_id",bean.getPost_id());
                if ("hotelType".equals(type)){
                    bundle.putString("jump_type","hotelType");
                }else {
                    bundle.putString("jump_type","travelType");
                }
                UIUtils.openActivity(context,GuidesDetailActivity.class,bundle);
            }
        });

        // The position is captured at bind time. deteleComment later uses it to remove the entry
        // from mList.
        btnDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog(position, bean.getPost_id());
            }
        });

    }

    /**
     * Builds and shows the confirmation dialog. Cancel only closes it. Confirm closes it, then
     * starts the request with the captured position and post id.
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
        tv.setText("您确定删除这篇文章吗？");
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
        // Nine tenths of the screen width with integer maths, multiply first. For example, 720 px
        // gives 720*9/10 = 648 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width*9/10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0 ,0,0,CustomViewUtil.computeDimension(context, 150));
        mView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Returns without any request or loader when postId is null or empty.
     */
    private void deteleComment(int position, String postId) {
        if (!TextUtils.isEmpty(postId)){
            if (progressDialog!=null&&!progressDialog.isShowing()){
                progressDialog.show();
            }
            // Sends the same form parameters as the question list: post_id plus the user id and
            // token stored in SPUtils.
            OkHttpUtils.post()
                    .url("https://www.travel-app.example/app/article/my_published_del")
                    .addParams("post_id", postId)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure only dismisses the loader and logs. The list is left as it
                            // was.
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
                                // Only status "330" removes the row. Any other status shows the
                                // server's msg in a toast.
                                if ("330".equals(status)) {
                                    // Removes by the bind-time position, then notifies both the
                                    // removal and a full data change.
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
                            // Placed after both try blocks, so the loader closes on success, on a
                            // server message, or after a caught JSONException.
                            if (progressDialog!=null&&progressDialog.isShowing()){
                                progressDialog.safeDismiss();
                            }
                        }
                    });
        }
    }
}
