/*
 * Base RecyclerView adapter that holds a data list and an optional click listener. It forwards
 * holder creation to the abstract initViewHolder and binding to bindViewHolderData. The item count
 * comes from the list, with null counting as zero. Subclasses reach the data through getList and
 * the listener through mItemClickListener.
 */
package com.weldavel.zzp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView适配器基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected ItemClickListener mItemClickListener;
    private List<T> mList;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Returns the stored list reference itself. Edits made through it change what the adapter
     * shows once it is notified.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * Only stores the listener. Subclasses decide when to call it.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return initViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes only the position, so subclasses read the item through getList().
        bindViewHolderData(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolderData(RecyclerView.ViewHolder holder, int position);

    public interface ItemClickListener {
        void onClick(View v, int position);
    }
}
