// Stand-in for TwinklingRefreshLayout's utils.LogUtil: an info line in logcat.
package com.lcodecore.tkrefreshlayout.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
        Log.i("TwinklingRefreshLayout", msg);
    }
}
