/*
 * Shows a list of tag labels, each styled according to the boolean at the same index in a parallel
 * list. onBindViewHolder reads that boolean for the style and takes the label from the item only
 * when it is an OrderCommentEntity tag bean. A click on any row is forwarded to the listener with
 * the holder's position.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.OrderCommentEntity;

import java.util.List;

public class OrderCommentTagsAdapter extends RecyclerView.Adapter<OrderCommentTagsAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Items of any type are accepted. Only OrderCommentEntity.InfoBeanX.InfoBean entries produce
     * label text.
     */
    private List list;
    /**
     * Read at every bound position, so it needs at least as many entries as list. getItemCount
     * checks only list.
     */
    private List<Boolean> booleanList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public OrderCommentTagsAdapter(List list, Context context, List booleanList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        this.booleanList = booleanList;
    }

    @Override
    public OrderCommentTagsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.search_key_word_item, parent, false);
        OrderCommentTagsAdapter.ViewHolder viewHolder = new OrderCommentTagsAdapter.ViewHolder(view, onItemClickListener);
        viewHolder.search_key_word_tv = (TextView) view.findViewById(R.id.search_key_word_tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderCommentTagsAdapter.ViewHolder holder, int position) {
        TextView textView = holder.search_key_word_tv;

        // false sets the comment_selecte_news background and grey text. true only sets orange
        // text, so the background stays whatever the view already has.
        if (!booleanList.get(position)) {
            textView.setBackgroundResource(R.drawable.comment_selecte_news);
            textView.setTextColor(mContext.getResources().getColor(R.color.c666666));
            textView.setTextSize(13);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.orange));
            textView.setTextSize(13);
        }

        // Any other item type leaves the label empty.
        String text = "";
        Object item = list.get(position);
        if (item instanceof OrderCommentEntity.InfoBeanX.InfoBean) {
            text = ((OrderCommentEntity.InfoBeanX.InfoBean) item).getTag_name();
        }

        textView.setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Each holder copies the listener when it is created, so the listener has to be set before
     * rows are created to reach them.
     */
    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private TextView search_key_word_tv;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            search_key_word_tv = (TextView) itemView.findViewById(R.id.search_key_word_tv);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reports the holder's position at click time, not the position it had when bound.
                onItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
