/*
 * Options collect as extras on one Intent held by the builder, and start only sets the target
 * class and launches it. KEY_SELECTED_PHOTOS carries paths both ways: in through setSelected and
 * back out in the result.
 */
package com.weldavel.zzp.widget.PhotoPicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 选照片：start 以请求码 233 打开 PhotoPickerActivity，
 * 返回 RESULT_OK 和 "SELECTED_PHOTOS"（已选的全部本地路径，不超过 photoCount 张）
 */
public class PhotoPicker {
    public final static int REQUEST_CODE = 233;
    public final static String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * These package-private keys are read by PhotoPickerActivity. When a key is absent it uses 9
     * for the count and false for the camera.
     */
    final static String EXTRA_MAX_COUNT = "MAX_COUNT";
    final static String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    final static String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * Each setter writes into this same Intent and returns the builder, so calls chain and a
         * repeated key overwrites the earlier value.
         */
        private Intent intent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * 选图交给系统相册，这里没有自己的预览页，只记下设置
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            intent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
