/*
 * Generic RecyclerView adapter for lists that use one row layout. It inflates mLayoutId into a
 * BaseHolder and hands each item, with its position, to the subclass's onBind. A null data list
 * counts as empty.
 */
package com.weldavel.zzp.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单布局通用适配器
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context mContext;
    protected List<T> mData;
    private int mLayoutId;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so a null list never reaches this
        // get.
        onBind(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Subclasses fetch views through holder.getView, which caches each lookup by id.
     */
    public abstract void onBind(BaseHolder holder, T item, int position);
}
