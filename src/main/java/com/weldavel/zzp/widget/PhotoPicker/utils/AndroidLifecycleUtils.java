/*
 * Decides whether an image load should go ahead. A fragment or context is resolved to its
 * Activity, and the load is refused only when that activity is destroyed or finishing. A null
 * fragment, a null context or a context that is not an Activity counts as loadable.
 */
package com.weldavel.zzp.widget.PhotoPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment){
        if (fragment == null){
            return true;
        }

        FragmentActivity fragmentActivity = fragment.getActivity();

        return canLoadImage(fragmentActivity);
    }

    public static boolean canLoadImage(Context context){
        if(context != null && context instanceof Activity){
            Activity activity = (Activity) context;
            return canLoadImage(activity);
        }

        return true;
    }

    public static boolean canLoadImage(Activity activity){
        if(activity == null){
            return true;
        }

        // Activity.isDestroyed exists only from API 17, so older devices skip straight to the
        // finishing check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()){
            return false;
        }

        if(activity.isFinishing()){
            return false;
        }

        return true;

    }
}
