/*
 * Lets the user supply the front and reverse images of an identity card from the gallery or the
 * camera, crops each into its own fixed file, previews it, and uploads both files with the stored
 * user id and token. Tapping an image records the target side in type and reuses one dialog to
 * offer a gallery or camera source. After a permission check, PhotoUtils launches a picker (1000)
 * or camera (1001), and onActivityResult routes either result into a crop (162) whose output feeds
 * the matching preview. The fields type, imageUri and cropImageUri carry state between these
 * calls, so a pick must finish before the other side is chosen.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.realName;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.utils.PhotoUtils;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends BaseStatusMActivity implements View.OnClickListener{

    /**
     * Crop output size in pixels passed to every crop request, giving a 240 by 120 result.
     */
    private static final int OUTPUT_X = 240;
    private static final int OUTPUT_Y = 120;

    private ImageView real_name_front_iv, real_name_reverse_iv;
    private NiceDialog niceDialog;

    /**
     * The camera writes its capture to fileUri, and crops land in frontCropUri or reverseCropUri,
     * which are also the files uploaded. All three have fixed names in the app's external files
     * directory, so each new capture or crop overwrites the previous one.
     */
    private File fileUri = new File(MyApplication.getInstance().getExternalFilesDir(null), "photo.jpg");
    private File frontCropUri = new File(MyApplication.getInstance().getExternalFilesDir(null), "front_photo.jpg");
    private File reverseCropUri = new File(MyApplication.getInstance().getExternalFilesDir(null), "reverse_photo.jpg");
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Stays 0 until an image is tapped; 1 means front and 2 means reverse, and onActivityResult
     * treats any value other than 1 as reverse.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    public void initView() {
        real_name_front_iv = (ImageView) findViewById(R.id.real_name_front_iv);
        real_name_reverse_iv = (ImageView) findViewById(R.id.real_name_reverse_iv);

        findViewById(R.id.commit_info_tv).setOnClickListener(this);
        real_name_reverse_iv.setOnClickListener(this);
        real_name_front_iv.setOnClickListener(this);

        // One dialog instance serves both images; each click sets its layout and listener again
        // before showing it.
        niceDialog = new NiceDialog();
        niceDialog.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_name_front_iv:
                // Set before the dialog opens, because onActivityResult reads it later to choose
                // the crop file and the preview.
                type = 1;
                niceDialog.setLayoutId(R.layout.open_camera_item)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                                viewHolder.setOnClickListener(R.id.head_photo_tv, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Gallery choice: checks read permission, then opens the
                                        // picker, and closes the dialog either way.
                                        autoObtainStoragePermission();
                                        baseNiceDialog.dismiss();
                                    }
                                });
                                viewHolder.setOnClickListener(R.id.head_camera_tv, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Camera choice: needs both camera and storage permission
                                        // before the capture starts.
                                        autoObtainCameraPermission();
                                        baseNiceDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setMargin(20)
                        .setAnimStyle(R.style.EnterExitAnimation)
                        .show(getSupportFragmentManager());
                break;

            case R.id.real_name_reverse_iv:
                type = 2;
                niceDialog.setLayoutId(R.layout.open_camera_item)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                                viewHolder.setOnClickListener(R.id.head_photo_tv, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        autoObtainStoragePermission();
                                        baseNiceDialog.dismiss();
                                    }
                                });
                                viewHolder.setOnClickListener(R.id.head_camera_tv, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        autoObtainCameraPermission();
                                        baseNiceDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setMargin(20)
                        .setAnimStyle(R.style.EnterExitAnimation)
                        .show(getSupportFragmentManager());
                break;

            case R.id.commit_info_tv:
                loadMessage();
                break;
        }
}

    /**
     * Sends a multipart POST with whatever the two crop files hold at that moment, plus the user
     * id and token read from SharedPreferences.
     */
    public void loadMessage() {
        OkHttpUtils
                .post()
                .url("https://www.travel-app.example/app/Security/real_name")
                .addFile("card_positive", "front", frontCropUri)
                .addFile("card_reverse", "reverse", reverseCropUri)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, and the user sees no message.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status 330 counts as success: the server message is shown, the
                            // capture and both crop files are deleted so a later visit starts
                            // empty, and the screen closes. Any other status only shows the
                            // message and keeps the files.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                fileUri.delete();
                                frontCropUri.delete();
                                reverseCropUri.delete();
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Without read permission, this asks for it with request code 4 and does not open the gallery
     * in this call. With permission, it opens the picker with request code 1000.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openPic(this, 1000);
        }

    }

    private void autoObtainCameraPermission() {
        // Both permissions must already be granted. If either is missing, the else branch requests
        // both together with request code 3.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, "com.weldavel.zzp.provider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, 1001);
            } else {
                ToastUtils.showShort("设备没有SD卡！");
            }
        } else {
            // A true result means the user has already denied the camera once; the toast is only a
            // notice, and the request below is still made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ToastUtils.showShort("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }

    }


    private void showImages(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // Only a read-write mount counts; a read-only or removed card returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving type, the Uris and the earlier files
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (hasSdcard()) {
                        // Front picks crop into frontCropUri, and every other type crops into
                        // reverseCropUri.
                        if (type == 1)
                            cropImageUri = Uri.fromFile(frontCropUri);
                        else
                            cropImageUri = Uri.fromFile(reverseCropUri);

                        // The picked content Uri is turned into a filesystem path by
                        // PhotoUtils.getPath. On API 24 and later that path is wrapped as a
                        // FileProvider content Uri so the crop app can read it.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(this,
                                    "com.weldavel.zzp.provider", new File(newUri.getPath()));
                        }
                        // The crop reads newUri, writes to cropImageUri and returns with request
                        // code 162.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri,
                                0.5F
                                , 0.5F, OUTPUT_X, OUTPUT_Y, 162);
                    } else {
                        ToastUtils.showShort("设备没有SD卡！");
                    }
                    break;
                case 1001:
                    // The camera branch does not check the card again; it crops from imageUri,
                    // which was saved just before the capture.
                    if (type == 1)
                        cropImageUri = Uri.fromFile(frontCropUri);
                    else
                        cropImageUri = Uri.fromFile(reverseCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri
                            , 0.5F, 0.5F, OUTPUT_X, OUTPUT_Y, 162);
                    break;
                // Reads the file named by cropImageUri, which was set in the 1000 or 1001 branch
                // that started this crop. A null bitmap leaves the preview unchanged.
                case 162:
                    Bitmap bitmap =
                            PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        // Uses the same type test as the crop step, so the preview always matches
                        // the file that was written.
                        if (type == 1)
                            showImages(bitmap, real_name_front_iv);
                        else
                            showImages(bitmap, real_name_reverse_iv);
                    }
                    break;
            }
        }
    }
}
