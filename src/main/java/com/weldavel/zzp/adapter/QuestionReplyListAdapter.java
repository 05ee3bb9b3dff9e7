/*
 * Binds one row per reply under an answer: avatar, name, text, time, an optional target name and a
 * delete button. Each reply's id_delete flag decides both whether the delete button shows and what
 * tapping the row does. Both actions are reported through an OnItemListerner with the row position
 * and reply id.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.QuestionReplyDetailBean;
import com.weldavel.zzp.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionReplyListAdapter extends BaseAdapter {


    private List<QuestionReplyDetailBean.InfoBean.ListBean> commentListBeans ;
    private Context context;

    // id_delete 为此值时不是本人的回复：隐藏删除按钮，允许回复
    public static String GONE = "0";

    public QuestionReplyListAdapter(Context context, List data, int layoutRes) {
        super(context, data, layoutRes);
        // The same list the base adapter was given; onBind indexes it by position instead of using
        // its data argument.
        commentListBeans  = data;
        this.context = context;
    }

    /**
     * Must be set through setItemListerner before any tap, since both click handlers call it
     * unconditionally.
     */
    private OnItemListerner listerner;


    @Override
    public void onBind(BaseHolder holder, Object data, final int position) {

        final QuestionReplyDetailBean.InfoBean.ListBean listBean = commentListBeans.get(position);
        RelativeLayout llItem = (RelativeLayout) holder.getView(R.id.ll_item_layout);
        CircleImageView cvHead = (CircleImageView) holder.getView(R.id.cv_head_icon);
        ImageView ivMember = (ImageView) holder.getView(R.id.iv_member);
        ImageView ivTagetMember = (ImageView) holder.getView(R.id.iv_taget_member);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvTagetName = (TextView) holder.getView(R.id.tv_taget_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        CardView cardDelete = (CardView) holder.getView(R.id.card_delete);

        ImageLoaderUtils.loadImage(context,listBean.getFace(),cvHead);
        tvName.setText(listBean.getPost_nickname());
        tvContent.setText(listBean.getContent());
        tvTime.setText(listBean.getTime());
        final String id_delete = listBean.getId_delete();
        // Any value other than "0", including null, shows the delete button; a reply with "1", for
        // example, gets one.
        if (GONE.equals(id_delete)){
            cardDelete.setVisibility(View.GONE);
        }else {
            cardDelete.setVisibility(View.VISIBLE);
        }

        // The reply target name shows only when the reply is addressed to someone; null or empty
        // hides the view.
        if (!TextUtils.isEmpty(listBean.getReply_nickname())){
            tvTagetName.setText(listBean.getReply_nickname());
            tvTagetName.setVisibility(View.VISIBLE);
        }else {
            tvTagetName.setVisibility(View.GONE);
        }

        cardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was last bound, and that is what
                // gets reported.
                listerner.setDeleteItemOnclick(position,listBean.getReply_id());
            }
        });

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the delete rule. Replies flagged "0" can be answered, while tapping any
                // other reply shows a toast saying users cannot reply to themselves.
                if (GONE.equals(id_delete)){
                    listerner.setItemOnclick(position,listBean.getReply_id());
                }else {
                    Toast.makeText(context, "您自己不能回复自己哦", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    public void setItemListerner(OnItemListerner listerner){
        this.listerner = listerner;
    }
    /**
     * Both callbacks receive the bind-time row position and the reply's id.
     */
    public interface OnItemListerner{
        void setDeleteItemOnclick(int postion,String reply_id);
        void setItemOnclick(int postion,String reply_id);
    }

}
