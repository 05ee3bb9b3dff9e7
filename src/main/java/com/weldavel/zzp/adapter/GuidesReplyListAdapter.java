/*
 * Binds replies to a travel guide: avatar, nickname, content, time and an optional target
 * nickname. The reply's id_delete value decides two things together. When it equals "0", the
 * delete card is hidden and tapping the row reports a reply request. Any other value, null
 * included, shows the delete card, and tapping the row only shows a toast saying you cannot reply
 * to yourself. Both clicks go to the OnItemListerner given to setItemListerner, which has to be
 * set before any click.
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
import com.weldavel.zzp.entity.test.remote.GuidesReplyDetailBean;
import com.weldavel.zzp.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuidesReplyListAdapter extends BaseAdapter {

    private Context context;
    private List<GuidesReplyDetailBean.InfoBean.ListBean> mlist;
    private OnItemListerner listerner;
    /**
     * Marker value of id_delete that hides the delete card and allows replying; being static, it
     * is shared by every instance.
     */
    public static String GONE = "0";

    public GuidesReplyListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.mlist = data;
        this.context = context;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        // The row data comes from mlist by position; the item argument is not used.
        final GuidesReplyDetailBean.InfoBean.ListBean listBean = mlist.get(position);
        final RelativeLayout llItem = holder.getView(R.id.ll_item_layout);
        CircleImageView cvHead = holder.getView(R.id.cv_head_icon);
        ImageView ivMember = holder.getView(R.id.iv_member);
        ImageView ivTagetMember = holder.getView(R.id.iv_taget_member);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDelete = holder.getView(R.id.tv_delete);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTagetName = holder.getView(R.id.tv_taget_name);
        TextView tvTime = holder.getView(R.id.tv_time);

        CardView cardDelete = holder.getView(R.id.card_delete);
        ImageLoaderUtils.loadImage(context, listBean.getFace(), cvHead);
        tvName.setText(listBean.getPost_nickname());
        tvContent.setText(listBean.getContent());
        tvTime.setText(listBean.getTime());
        // Captured in a final local so both click listeners see the value from this bind.
        final String id_delete =listBean.getId_delete();
        if (GONE.equals(id_delete)) {
            cardDelete.setVisibility(View.GONE);
        } else {
            cardDelete.setVisibility(View.VISIBLE);
        }
        // The target name is only shown when this reply answers someone else.
        if (!TextUtils.isEmpty(listBean.getReply_nickname())) {
            tvTagetName.setText(listBean.getReply_nickname());
            tvTagetName.setVisibility(View.VISIBLE);
        } else {
            tvTagetName.setVisibility(View.GONE);
        }
        cardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position and the reply's reply_id so the listener can
                // remove that entry.
                listerner.setDeleteItemOnclick(position, listBean.getReply_id());
            }
        });
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GONE.equals is null-safe, so a reply with no id_delete falls to the toast
                // branch.
                if (GONE.equals(id_delete)) {
                    listerner.setItemOnclick(position, listBean.getReply_id());
                } else {
                    Toast.makeText(context, "您自己不能回复自己哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Has to be called before the user taps a row or a delete card, since both click handlers call
     * the listener directly.
     */
    public void setItemListerner(OnItemListerner listerner) {
        this.listerner = listerner;
    }

    /**
     * Callbacks for a row tap (reply to this reply) and a delete-card tap; both receive the
     * position and the reply's reply_id.
     */
    public   interface  OnItemListerner{
        void setItemOnclick(int positiom,String reply_id);
        void setDeleteItemOnclick(int positiom,String reply_id);
    }

}
