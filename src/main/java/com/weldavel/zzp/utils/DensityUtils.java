/*
 * Converts between dp and pixels using the display density, rounding to the nearest whole number.
 */
package com.weldavel.zzp.utils;

import android.content.Context;

/**
 * dp、px转换
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dp2px(int dp, Context context) {
        return dip2px(context, dp);
    }
}
