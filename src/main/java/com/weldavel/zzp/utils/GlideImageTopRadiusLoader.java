/*
 * Banner image loader that rounds only the top two corners of each image before showing it.
 */
package com.weldavel.zzp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 轮播图片加载(上方圆角)
 */
public class GlideImageTopRadiusLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The arguments are radius 16 and margin 0, and CornerType.TOP leaves the bottom corners
        // square.
        Glide.with(context).load(path)
                .bitmapTransform(new RoundedCornersTransformation(context, 16, 0, RoundedCornersTransformation.CornerType.TOP))
                .into(imageView);
    }
}
