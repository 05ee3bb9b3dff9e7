/*
 * Wraps Glide calls that load a URL, Uri or drawable resource into an ImageView, most with full
 * disk caching and some with center crop, a rounded-corner transform or the circle transform. Each
 * method builds one Glide request from the given context and starts it at once, returning nothing
 * and keeping no state. The circle variants hand a default picture resource to
 * GlideCircleTransformUntil.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 自定义封装工具类加载图片
 */

public class ImageLoaderUtils {

    /**
     * Glide加载带圆角的图片
     * @param context 上下文
     * @param url 图片路径
     * @param radius 圆角半径
     * @param imageView target
     */
    public static void loadDiskCacheStrategyImage(Context context, String url, int radius, ImageView imageView){
        // The context must be an Activity; any other context throws ClassCastException here.
        // Loading happens only on API 17 or later while the activity is not destroyed, so on older
        // versions the call returns without loading.
        Activity activity = (Activity) context;
        //android.os.Build.VERSION.SDK_INT 手机的版本号
        if (Build.VERSION.SDK_INT >= 17) {
            if (!activity.isDestroyed()) {
                //磁盘缓存等级-居中裁剪-自定义圆角图片
                Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop(activity),new GlideRoundTransform(activity,radius))
                        .into(imageView);
            } else {
                return;
            }
        }
    }

    /**
     * 加载带圆角图片
     * @param context
     * @param url
     * @param radius
     * @param imageView
     */
    public static void loadRoundImage(Context context, String url, int radius, ImageView imageView) {
        // The radius goes through DensityUtils.px2dip before reaching GlideRoundTransform, unlike
        // the Activity overload, which passes radius unchanged.
        int px = DensityUtils.px2dip(context,radius);
        // CenterCrop runs before the rounding, so the corners are cut from the already cropped
        // image.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop(context),new GlideRoundTransform(context, px)).into(imageView);
    }

    /**
     * Glide加载通用图片
     * @param context 上下文
     * @param url 图片路径
     * @param imageView target
     */
    public static void loadImage(Context context, String url, ImageView imageView){
        url.contains("https");
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Glide加载通用图片
     * @param context 上下文
     * @param url 图片路径
     * @param imageView target
     */
    public static void loadDiskCacheStrategyImage(Context context, String url, ImageView imageView){
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImageOvride(Context context, String url, ImageView imageView) {
        // centerCrop scales the image to fill the ImageView and trims whatever overflows.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
    }

    /**
     * 加载本地图片
     * @param context
     * @param res
     * @param imageView
     */
    public static void loadImageIntResource(Context context, int res, ImageView imageView) {
        // Loads a drawable resource id rather than a URL, with the same caching and crop as
        // loadImageOvride.
        Glide.with(context).load(res).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
    }

    /**
     * loadImageGif
     */
    public static void loadImageGif(Context context, String url, ImageView imageView,int defaultpic){
        // asGif decodes the source as an animated GIF, and defaultpic is shown until it is ready.
        // No disk cache strategy is set, so Glide's default applies.
        Glide.with(context).load(url).asGif().placeholder(defaultpic).into(imageView);
    }

    /**
     * 加载本地Gif资源
     */
    public static void loadImageResGif(Context context, int resid, ImageView imageView){
        Glide.with(context).load(resid).asGif().into(imageView);
    }

    /**
     * Glide加载通用圆形图片
     * @param context 上下文
     * @param url 图片路径
     * @param imageView target
     */
    public static void loadImageRadius(Context context, String url, ImageView imageView, int defaultpic){
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransformUntil(context,defaultpic)).into(imageView);
    }


    /**
     * Glide加载通用圆形图片
     * @param context 上下文
     * @param imageuri
     * @param imageView target
     */
    public static void loadImageUriRadius(Context context, Uri imageuri, ImageView imageView, int defaultpic) {
        // thumbnail(0.1f) first shows a copy at one tenth of the full size while the full-size
        // image loads.
        Glide.with(context).load(imageuri).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f)
                .transform(new GlideCircleTransformUntil(context, defaultpic))
                .into(imageView);
    }



    /**
     * Glide加载通用圆形图片
     * @param context 上下文
     * @param url 图片路径
     * @param imageView target
     */
    public static void loadImageRadiuss(Context context, String url, ImageView imageView, int defaultpic){
        boolean resul = url.contains("https");
        if(resul){
            String newurl1 = url.replace("https","http");
            Glide.with(context).load(newurl1).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransformUntil(context,defaultpic)).into(imageView);
        }else{
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransformUntil(context,defaultpic)).into(imageView);
        }

    }


    /**
     * 加载本地图片圆形
     * @param context
     * @param res
     * @param imageView
     * @param defaultpic
     */
    public static void loadLocalResImageRadius(Context context, int res, ImageView imageView,
                                               int defaultpic) {
        // Same circle transform as loadImageRadius, but on a drawable resource id.
        Glide.with(context).load(res).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransformUntil(context, defaultpic)).into(imageView);
    }
}
