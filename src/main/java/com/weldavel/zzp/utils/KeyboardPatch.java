/*
 * While the soft keyboard is open, pads the bottom of the Activity's content view by the
 * keyboard's height, and clears the padding when it closes. enable and disable add and remove the
 * same listener field, so call both on one instance.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时把内容顶上去
 */
public class KeyboardPatch {
    private Activity activity;
    private View decorView;
    private View contentView;

    public KeyboardPatch(Activity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
        this.contentView = activity.findViewById(android.R.id.content);
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void disable() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = decorView.getHeight();
            // diff is how much of the decor view the visible frame hides at the bottom: a height
            // of 1920 with r.bottom 1100 gives 820, which is above 480, so the padding becomes
            // 820.
            int diff = height - r.bottom;
            //键盘高度超过屏幕1/4才算弹出
            int bottom = diff > height / 4 ? diff : 0;
            // Skipping unchanged values avoids another layout pass; setPadding also sets left, top
            // and right padding to 0.
            if (contentView.getPaddingBottom() != bottom) {
                contentView.setPadding(0, 0, 0, bottom);
            }
        }
    };
}
