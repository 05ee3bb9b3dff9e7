/*
 * Asks for runtime permissions only when the device runs Android M or later and at least one
 * requested permission is currently denied. The return value says whether a request was started;
 * the user's answer arrives later under the given request code.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * 检查权限
     *
     * @param activity              activity Activity
     * @param permission            String 必须权限
     * @param permissionRequestCode requestCode
     * @return 是否发起了权限申请
     */
    public static boolean checkPermission(@NonNull Activity activity, @NonNull String permission, @NonNull int permissionRequestCode) {
        if (AndroidVersionUtils.checkSdkVersion(Build.VERSION_CODES.M) && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, permission)) {
            String[] permissionArray = {permission};
            activity.requestPermissions(permissionArray, permissionRequestCode);
            return true;
        }
        return false;
    }

    /**
     * Stops at the first denied permission and requests the entire array, granted entries
     * included. An empty array or a pre-M device returns false.
     */
    public static boolean checkPermission(@NonNull Activity activity, @NonNull String[] permission, @NonNull int permissionRequestCode) {
        if (AndroidVersionUtils.checkSdkVersion(Build.VERSION_CODES.M)) {
            for (int i = 0; i < permission.length; i++) {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, permission[i])) {
                  activity.requestPermissions(permission, permissionRequestCode);
                    return true;
                }
            }
        }
        return false;
    }

}
