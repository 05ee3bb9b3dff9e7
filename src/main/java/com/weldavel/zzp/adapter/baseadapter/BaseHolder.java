/*
 * ViewHolder that caches child views by id, so repeated binds look up each id only once.
 */
package com.weldavel.zzp.adapter.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder，按id缓存控件
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A null result is stored too. The null check then repeats the lookup on every later call
        // for that id.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast. The type the caller expects must match the view with that id, or a
        // ClassCastException occurs where the result is used.
        return (T) view;
    }
}
