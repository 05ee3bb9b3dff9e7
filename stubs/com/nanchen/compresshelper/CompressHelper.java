// Stand-in for com.nanchen.compresshelper.CompressHelper: decodes an image file scaled down to at most
// 720x960 (either orientation) and re-encodes it as an 80% JPEG in a new file under the app's cache dir.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    private static final int MAX_SHORT = 720;
    private static final int MAX_LONG = 960;
    private static final int QUALITY = 80;
    private static CompressHelper instance;
    private static int seq;

    private final Context context;

    private CompressHelper(Context context) {
        this.context = context;
    }

    public static synchronized CompressHelper getDefault(Context context) {
        if (instance == null) {
            instance = new CompressHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The compressed copy, or the file itself when it cannot be decoded as an image. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w <= 0 || h <= 0) {
            return file;
        }
        float scale = Math.min(1f, Math.min((float) MAX_SHORT / Math.min(w, h), (float) MAX_LONG / Math.max(w, h)));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (w / (options.inSampleSize * 2) >= w * scale && h / (options.inSampleSize * 2) >= h * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int tw = Math.max(1, Math.round(w * scale));
        int th = Math.max(1, Math.round(h * scale));
        if (bitmap.getWidth() != tw || bitmap.getHeight() != th) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, tw, th, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + "_" + (seq++) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
