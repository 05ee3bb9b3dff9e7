/*
 * Reads the screen width in pixels and scales sizes from a 750-wide design to it.
 */
package com.weldavel.zzp.utils;

import android.content.Context;

/**
 * 屏幕尺寸相关
 */
public class CustomViewUtil {
    //设计稿宽度
    private static final int DESIGN_WIDTH = 750;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按设计稿(宽750)的尺寸换算成当前屏幕的像素
     */
    public static int computeDimension(Context context, int size) {
        // Multiplying before dividing keeps integer precision: size 100 on a 1080-pixel screen
        // gives 108000 / 750 = 144.
        return size * getScreenWidth(context) / DESIGN_WIDTH;
    }
}
