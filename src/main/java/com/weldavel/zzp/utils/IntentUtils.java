/*
 * Static helpers that hand a web page or a phone number to whatever system app handles it.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转系统页面
 */
public class IntentUtils {

    //用浏览器打开网页
    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this work from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //拨号页面
    public static void startCallPage(Activity activity, String tel) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
