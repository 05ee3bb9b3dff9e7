// Stand-in for AndroidUtilCode (com.blankj.utilcode.util): where SPUtils, ToastUtils and AppUtils get the Context.
// The app's Application is reached through its fixed contract com.weldavel.zzp.network.MyApplication.getInstance(),
// looked up by name so that this package compiles before that class exists; no init call is needed.
package com.blankj.utilcode.util;

import android.content.Context;

final class Utils {

    private Utils() {
    }

    static Context getApp() {
        try {
            return (Context) Class.forName("com.weldavel.zzp.network.MyApplication")
                    .getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MyApplication.getInstance() is not reachable", e);
        }
    }
}
