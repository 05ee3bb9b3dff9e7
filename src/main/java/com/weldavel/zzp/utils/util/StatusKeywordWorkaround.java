/*
 * Resizes the first child of a content view to the height left above the soft keyboard.
 * assistActivity attaches a layout listener and returns nothing; content must be a ViewGroup whose
 * first child carries FrameLayout params.
 */
package com.weldavel.zzp.utils.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏下adjustResize失效，键盘弹出时手动调整内容高度
 */
public class StatusKeywordWorkaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(View content) {
        new StatusKeywordWorkaround(content);
    }

    private StatusKeywordWorkaround(View content) {
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout always runs; after that the code
        // acts only when the visible bottom moves, which keeps requestLayout from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // With a root height of 1920 and a visible bottom of 1100, the 820 gap exceeds 480, so
            // the child's height becomes 1100; smaller gaps restore MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
