// Stand-in for cn.finalteam.galleryfinal.GalleryFinal: opens the system's image chooser (ACTION_GET_CONTENT)
// from a headless fragment of the configured activity, copies content: picks into the cache dir and hands the
// files' paths to the callback (a cancelled or failed pick goes to onHanlderFailure).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // The configured context must be an Activity here, because it hosts the picking fragment;
        // GalleryFinal itself starts its own picker activity from the context given to init.
        if (coreConfig == null || !(coreConfig.context instanceof Activity)) {
            callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.requestCode = requestCode;
        fragment.maxSize = config.maxSize;
        fragment.callback = callback;
        Activity activity = (Activity) coreConfig.context;
        activity.getFragmentManager().beginTransaction().add(fragment, "GalleryFinal").commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }

    public static class PickFragment extends Fragment {
        int requestCode;
        int maxSize;
        OnHanlderResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1);
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                finish("没有可用的相册");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callback == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                finish("取消选择");
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<PhotoInfo> photos = new ArrayList<>();
            try {
                // The system chooser sets no limit, so any picks past maxSize are silently dropped
                // here; GalleryFinal's own grid does not let the user select more than the
                // maximum.
                for (int i = 0; i < uris.size() && i < maxSize; i++) {
                    PhotoInfo photo = new PhotoInfo();
                    // Content picks are copied into the app's cache folder, so the returned paths
                    // point at copies; GalleryFinal returns the paths of the chosen files where
                    // they already are.
                    photo.setPhotoPath(toFile(uris.get(i), i).getAbsolutePath());
                    photos.add(photo);
                }
            } catch (IOException e) {
                finish("图片读取失败");
                return;
            }
            if (photos.isEmpty()) {
                finish("没有选择图片");
                return;
            }
            OnHanlderResultCallback done = callback;
            remove();
            done.onHanlderSuccess(requestCode, photos);
        }

        private File toFile(Uri uri, int index) throws IOException {
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath());
            }
            File dir = new File(getActivity().getCacheDir(), "galleryfinal");
            dir.mkdirs();
            File file = new File(dir, "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("no stream for " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }

        private void finish(String errorMsg) {
            OnHanlderResultCallback done = callback;
            remove();
            done.onHanlderFailure(requestCode, errorMsg);
        }

        private void remove() {
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
