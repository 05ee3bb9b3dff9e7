/*
 * Generic RecyclerView adapter for rows with several layouts. The subclass's getItemType picks an
 * index into mLayoutIds, and RecyclerView passes it back as viewType so that layout is inflated.
 * onBinds then receives the item, its position and the same index.
 */
package com.weldavel.zzp.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局通用适配器，getItemType返回layoutIds的下标
 */
public abstract class MultiLayoutsBaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context mContext;
    protected List<T> mData;
    private int[] mLayoutIds;

    public MultiLayoutsBaseAdapter(Context context, List<T> data, int[] layoutIds) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutIds = layoutIds;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must lie in 0..layoutIds.length-1, because onCreateViewHolder uses it directly
        // as an array index.
        return getItemType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(mContext).inflate(mLayoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Calls getItemType again, so it must return the same value for a position as when the
        // holder's layout was chosen.
        onBinds(holder, mData.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public abstract int getItemType(int position);

    public abstract void onBinds(BaseHolder holder, T item, int position, int itemType);
}
