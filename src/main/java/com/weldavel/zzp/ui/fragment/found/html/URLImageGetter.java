/*
 * Supplies images for Html.fromHtml. Each image tag gets an empty LevelListDrawable at once while
 * Universal Image Loader loads the picture with the given options. When loading completes, the
 * bitmap becomes level 1 and the bounds take the bitmap's size. The TextView's text is then set
 * again so it re-measures around the filled drawable.
 */
package com.weldavel.zzp.ui.fragment.found.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 富文本中的图片：先返回空图，加载完成后刷新 TextView
 */
public class URLImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;
    private DisplayImageOptions options;

    public URLImageGetter(String html, Context context, TextView textView, DisplayImageOptions options) {
        this.context = context;
        this.textView = textView;
        this.options = options;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        ImageLoader.getInstance().loadImage(source, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), loadedImage));
                drawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                drawable.setLevel(1);
                // The spans still reference this same drawable object, so setting the same text
                // forces a relayout that picks up the new bounds. A failed load leaves the
                // drawable empty with zero bounds.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
