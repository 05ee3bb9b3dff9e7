/*
 * Callback for a click on one RecyclerView item, given its view and adapter position.
 */
package com.weldavel.zzp.utils.listener;

import android.view.View;

/**
 * RecycleView/Adapter 具体item的点击事件监听器
 *
 */
public interface OnRecyclerViewItemClickListener {

    public void onItemClick(View view, int position);
}
