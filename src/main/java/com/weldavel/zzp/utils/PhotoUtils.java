/*
 * Static helpers that start the system gallery, camera or crop screen, or UCrop, for a result, and
 * then turn a returned Uri into a Bitmap or a file path. Each starter only launches an Intent; the
 * caller's onActivityResult receives the outcome under the request code given, which is
 * REQUEST_ALBUM for openAlbum and UCrop's own code for startUCrop.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 拍照、相册选图、裁剪
 */
public class PhotoUtils {
    //openAlbum选图后的requestCode
    public static final int REQUEST_ALBUM = 2;

    /**
     * 打开相册
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's Uri comes back as the data of the result Intent.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册，结果在onActivityResult的requestCode 2中
     */
    public static void openAlbum(Activity activity) {
        openPic(activity, REQUEST_ALBUM);
    }

    /**
     * 拍照，照片存到imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the photo to imageUri, and the write-permission flag
        // lets the camera app write to that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, float aspectX, float aspectY, int width, int height, int requestCode) {
        // These extras are the crop action's keys: aspect ratio, output size in pixels, and
        // scaling to fill that size.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data set to false the image goes to desUri instead of coming back as a
        // Bitmap inside the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * UCrop裁剪，结果在UCrop.REQUEST_CROP中
     */
    public static void startUCrop(Activity activity, Uri sourceUri, float aspectX, float aspectY) {
        // A timestamped name in the cache directory gives each crop its own file.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(aspectX, aspectY)
                .start(activity);
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // Any failure, such as an unreadable Uri, returns null, so callers must check the
            // result.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uri转文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path; any other Uri is looked up in the DATA column, and
        // the result is null when the query gives no cursor or no row.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Index 0 is DATA, the only column in the projection.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
