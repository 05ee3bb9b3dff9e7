// Stand-in for com.lzy.imagepicker.ImagePicker: the app only uses its TAG as a log tag.
package com.lzy.imagepicker;

public class ImagePicker {
    public static final String TAG = "ImagePicker";
}
