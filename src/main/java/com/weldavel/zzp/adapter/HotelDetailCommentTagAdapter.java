/*
 * Shows comment tags in a RecyclerView, each labelled with its name and count. Every bound item
 * gets a click handler that forwards the view and position to the ItemOnclickListener. That
 * listener is optional and may be set at any time, because it is read when a tap happens.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;

import java.util.List;

/**
 * 酒店详情  评论标签，例如“干净卫生(12)”
 */
public class HotelDetailCommentTagAdapter extends RecyclerView.Adapter<HotelDetailCommentTagAdapter.ViewHolder> {

    private Context mContext;
    private List<HotelDetailEntity.InfoBean.TagBean> tagBeen;
    private ItemOnclickListener itemOnclickListener;

    public interface ItemOnclickListener {
        void onClick(View v, int position);
    }

    public HotelDetailCommentTagAdapter(Context context, List<HotelDetailEntity.InfoBean.TagBean> tagBeen) {
        this.mContext = context;
        this.tagBeen = tagBeen;
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_comment_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The label is the name followed by the count in parentheses: a tag "干净卫生" with num 12
        // gives "干净卫生(12)".
        holder.tag.setText(tagBeen.get(position).getTag_name() + "(" + tagBeen.get(position).getNum() + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap is simply ignored.
                if (itemOnclickListener != null) {
                    itemOnclickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagBeen == null ? 0 : tagBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tag;

        ViewHolder(View itemView) {
            super(itemView);
            // The text view is found once per holder and reused on every bind of that holder.
            tag = (TextView) itemView.findViewById(R.id.hotel_detail_comment_tag_tv);
        }
    }
}
