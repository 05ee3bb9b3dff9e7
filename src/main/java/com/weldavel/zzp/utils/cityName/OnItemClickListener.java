/*
 * Callback pair for RecyclerView item taps and long presses, passing the parent, the tapped view,
 * its item of type T and its position.
 */
package com.weldavel.zzp.utils.cityName;

import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView item点击事件,增加onItemLongClick实现长按
 */
public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);

}
