/*
 * Banner image loader that loads whatever path object the banner passes through Glide and fills
 * each ImageView with it centre-cropped.
 */
package com.weldavel.zzp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图片加载(房型图片，居中裁剪)
 */
public class GlideImage2Loader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
