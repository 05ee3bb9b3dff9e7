// Stand-in for the banner library's image loader (com.youth.banner): the app's Glide loaders extend it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows one banner item (a URL for this app) in the page's image view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; loaders may override it. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
