/*
 * Launches the system image chooser, optionally with the camera offered beside it, and turns the
 * choice into files under a photos folder in the cache directory. Picked URIs are copied there,
 * while a camera shot goes straight to a file reserved before launch. The new paths are appended
 * to the caller's list up to maxCount and returned with RESULT_OK. Any other result just finishes,
 * so the caller sees RESULT_CANCELED.
 */
package com.weldavel.zzp.widget.PhotoPicker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 交给系统相册（可带相机）选图，选中的图片复制到缓存目录，返回本地路径
 */
public class PhotoPickerActivity extends AppCompatActivity {
    private static final int REQUEST_PICK = 1;
    private ArrayList<String> selected;
    private int maxCount;
    /**
     * Reserved before the camera writes to it and saved across recreation, because the result
     * handler reads the shot from this path.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected = getIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        // After recreation the chooser is already open and its result returns to this instance, so
        // it is not launched again; only the camera path is restored.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            cameraFile = cameraPath == null ? null : new File(cameraPath);
            return;
        }
        // EXTRA_ALLOW_MULTIPLE lets a gallery return several images at once.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(pick, "选择照片");
        if (getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false)) {
            cameraFile = new File(photoDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // getUriForFile throws unless a provider with this authority covers the cache photos
            // folder. The write grant lets the camera app fill the file.
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.weldavel.zzp.provider", cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            // Several picks arrive as ClipData and a single pick as getData; a null data Intent
            // leaves the list empty.
            ClipData clipData = data == null ? null : data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // No URIs means the camera was used. File.length is 0 for a missing or empty file, so
            // an unused shot adds no path.
            if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0 && selected.size() < maxCount) {
                selected.add(cameraFile.getAbsolutePath());
            }
            // Stops at maxCount. For example, with maxCount 9, 8 paths passed in and 3 images
            // picked, only the first image is copied.
            for (int i = 0; i < uris.size() && selected.size() < maxCount; i++) {
                // The index keeps names distinct when copies run within the same millisecond.
                File file = new File(photoDir(), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
                if (copy(uris.get(i), file)) {
                    selected.add(file.getAbsolutePath());
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        }
        finish();
    }

    private File photoDir() {
        File dir = new File(getCacheDir(), "photos");
        dir.mkdirs();
        return dir;
    }

    private boolean copy(Uri uri, File file) {
        // Any failure is logged and returns false, so that image is simply left out of the result.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}
