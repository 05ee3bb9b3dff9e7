/*
 * Loads an image URL into an ImageView through Glide unless the context is an Activity that is
 * already finishing; one eagerly created instance serves all callers.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide加载图片，界面已销毁时不加载
 */
public class GlideLoadUtils {
    private static GlideLoadUtils instance = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return instance;
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        // Non-Activity contexts always load.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
