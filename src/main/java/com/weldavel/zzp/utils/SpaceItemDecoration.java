/*
 * Adds a fixed gap after each RecyclerView item: flag 0 puts the space on the right for horizontal
 * lists, and any other value puts it below for vertical ones.
 */
package com.weldavel.zzp.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView item间距，flag 0 横向(右边距)，1 纵向(下边距)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int flag;

    public SpaceItemDecoration(int space, int flag) {
        this.space = space;
        this.flag = flag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (flag == 0) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
