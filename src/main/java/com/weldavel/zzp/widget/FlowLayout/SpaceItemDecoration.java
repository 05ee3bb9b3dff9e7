/*
 * Adds space on all four sides of every item, so neighbouring items end up twice space apart and
 * outer items keep one space from the edges.
 */
package com.weldavel.zzp.widget.FlowLayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式布局子项的间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
