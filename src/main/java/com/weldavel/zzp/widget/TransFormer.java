/*
 * Shrinks pages as they move off centre.
 */
package com.weldavel.zzp.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片翻页效果：两侧的卡片缩小
 */
public class TransFormer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1, ±0.5 gives 0.925, and any |position| of 1 or more stays at 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
