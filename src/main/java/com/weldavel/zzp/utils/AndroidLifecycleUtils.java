/*
 * Decides whether an image load should start for a fragment, context or activity, each overload
 * narrowing to the next: a fragment goes to its activity, and a context goes to the activity
 * overload when it is one. Null input and non-activity contexts count as loadable, while a
 * destroyed or finishing activity does not.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * description :应用程序生命周期管理
 */
public class AndroidLifecycleUtils {
    public static boolean canLoadImage(Fragment fragment){
        //fragment为null时返回true，否则按其所在的Activity判断
        return fragment == null ? true : canLoadImage(fragment.getActivity());
    }

    public static boolean canLoadImage(Context context){
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return canLoadImage(activity);
        }
        return true;
    }

    public static boolean canLoadImage(Activity activity){
        if (activity == null) {
            return true;
        }

        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= 17){
            if (activity.isDestroyed()) {
                return false;
            }
        }

        if (activity.isFinishing()){
            return false;
        }

        return true;
    }
}
