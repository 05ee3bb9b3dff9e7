// Stand-in for AndroidUtilCode's LogUtils: writes its arguments to logcat (a Throwable with its stack trace).
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    /**
     * Every line uses this fixed tag, while AndroidUtilCode's LogUtils by default tags each line
     * with the calling class.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, text(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, text(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, text(contents));
    }

    private static String text(Object[] contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        return sb.toString();
    }
}
