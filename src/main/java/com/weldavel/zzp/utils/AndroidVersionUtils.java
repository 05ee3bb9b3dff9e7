/*
 * Reports the device SDK level and whether it is at least a given version code; PermissionUtils
 * uses the check to gate permission requests.
 */
package com.weldavel.zzp.utils;

import android.os.Build;

public class AndroidVersionUtils {
    class Version extends Build.VERSION_CODES {
    }
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
    public static boolean checkSdkVersion(int versionCode) {
        return android.os.Build.VERSION.SDK_INT >= versionCode;
    }
}
