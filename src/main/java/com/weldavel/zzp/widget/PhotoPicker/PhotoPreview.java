/*
 * Packs the photo paths and the starting page into one Intent and starts PhotoPreviewActivity for
 * a result.
 */
package com.weldavel.zzp.widget.PhotoPicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 预览照片：start 以请求码 666 打开 PhotoPreviewActivity，可删除照片，
 * 返回 RESULT_OK 和 "SELECTED_PHOTOS"（剩下的路径）
 */
public class PhotoPreview {
    public final static int REQUEST_CODE = 666;
    /**
     * PhotoPreviewActivity reads this with 0 as the default, and the ViewPager clamps an index
     * past the end.
     */
    final static String EXTRA_CURRENT_ITEM = "current_item";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private Intent intent = new Intent();

        /**
         * Uses PhotoPicker's key, so the list going in and the trimmed list coming back share one
         * name.
         */
        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPreviewActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
