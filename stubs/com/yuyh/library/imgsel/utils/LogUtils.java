// Stand-in for the image selector's log helper (com.yuyh.library.imgsel): writes to the Android log.
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ImageSelector";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
