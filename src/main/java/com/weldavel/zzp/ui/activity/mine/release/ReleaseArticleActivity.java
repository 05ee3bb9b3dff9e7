/*
 * Collects an article (city, 2:1 cover image, title, tag and HTML body) and posts it as a
 * multipart form. The cover comes from the gallery or the camera, chosen in a dialog, and is
 * always cropped into one fixed file; only a successful crop sets cropImageUri. The city comes
 * from a city list and the body from an HTML editor, and each returns through onActivityResult
 * under its own request code. The editor opens only once city, cover, title and tag are present,
 * and upload needs the HTML it returns, so the inputs must come first, then editing, then upload.
 * On a success status the activity closes.
 */
package com.weldavel.zzp.ui.activity.mine.release;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.app.constant.Constants;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.ui.activity.found.FoundHtmlEditActivity;
import com.weldavel.zzp.utils.PhotoUtils;
import com.weldavel.zzp.widget.IsloginDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so every clickable view shares onClick and is told apart
 * by id.
 */
public class ReleaseArticleActivity extends BaseStatusMActivity implements View.OnClickListener {
    ImageView img;
    private TextView tv_upload;
    private EditText et_title,et_tag;
    private RelativeLayout rl_content;
    private TextView  tv_city;
    private TextView view_head_title,tv_content;
    /**
     * Crop output size in pixels; 960x480 matches the 2:1 aspect ratio passed to the cropper.
     */
    private static final int OUTPUT_X=960;//裁剪后输出的宽
    private static final int OUTPUT_Y=480;

    /**
     * Camera output target: a content Uri from FileProvider on Android N and above, a file Uri
     * below that.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Both files sit at fixed paths in the external storage root, so each new photo or crop
     * overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private boolean isUpdate = false;
    /**
     * city_name starts out non-empty, but the city check in tv_content also needs a city_id,
     * which only a pick supplies.
     */
    private String city_name="长沙";//默认城市，长沙
    RelativeLayout rl_city;
    /**
     * Set only when a city pick returns a non-empty name; until then it stays null, which blocks
     * opening the editor.
     */
    private String city_id;
    private NiceDialog niceDialog;
    private Uri fileUrl;
    /**
     * HTML body returned by the editor; upload refuses to run while it is empty.
     */
    private String htmlStr;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_article;
    }

    @Override
    protected void afterOnCreate() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title=(TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("发布文章");
        img=(ImageView) findViewById(R.id.img);
        img.setOnClickListener(this);
        rl_city=(RelativeLayout) findViewById(R.id.rl_city);
        rl_city.setOnClickListener(this);
        tv_city=(TextView) findViewById(R.id.tv_city);
        tv_content=(TextView) findViewById(R.id.tv_content);
        et_title=(EditText) findViewById(R.id.et_title);
        tv_upload=(TextView) findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(this);
        et_tag=(EditText) findViewById(R.id.et_tag);
        tv_content.setOnClickListener(this);
        niceDialog=new NiceDialog();
        NiceDialog.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.rl_city:
                Constants.isRelease = true;
                // The picked city comes back under request code 1100.
                startActForResult(CityListActivity.class,1100);
                break;
            case R.id.tv_content:
                if(TextUtils.isEmpty(city_name)||TextUtils.isEmpty(city_id)){
                    ToastUtils.showShort("请先选择城市");
                    return;
                }
                // cropImageUri is set only after a crop finishes.
                if(cropImageUri==null){
                    ToastUtils.showShort("请先选择封面图片");
                    return;
                }
                if(TextUtils.isEmpty(et_title.getText())){
                    ToastUtils.showShort("请先输入标题");
                    return;
                }
                if(TextUtils.isEmpty(et_tag.getText())){
                    ToastUtils.showShort("请先输入标签");
                    return;
                }

                // The editor's result comes back under 1111, with the HTML in the "htmlStr" extra.
                Intent intent = new Intent(ReleaseArticleActivity.this, FoundHtmlEditActivity.class);
                intent.putExtra("isArticle", true);
                startActivityForResult(intent,1111);
                break;
            case R.id.img:
                // The same dialog object is reused, and its layout and listeners are set again on
                // each tap before it is shown.
                niceDialog.setLayoutId(R.layout.open_camera_item)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.head_photo_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Gallery option; each option starts its flow first and
                                        // then dismisses the dialog.
                                        autoObtainStoragePermission();
                                        dialog.dismiss();
                                    }
                                });
                                holder.setOnClickListener(R.id.head_camera_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        autoObtainCameraPermission();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setOutCancel(true).setMargin(20)
                        .setAnimStyle(R.style.EnterExitAnimation)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_upload:
                // Upload needs editor output, and the editor only opens after the city, cover,
                // title and tag checks pass, so reaching updata_article means those checks passed
                // at least once.
                if(TextUtils.isEmpty(htmlStr)){
                    ToastUtils.showShort("请先去编辑内容");
                    return;
                }
                updata_article( htmlStr);
                break;
        }
    }

    private String getPath(Uri uri){
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    /**
     * 动态获取相机和存储权限，已有权限时调起相机
     */
    private void autoObtainCameraPermission() {
        // Both camera and read-storage permission must be granted; if either is missing, both are
        // requested together under code 3.
        if (ContextCompat.checkSelfPermission(ReleaseArticleActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ReleaseArticleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //有权限，调起相机拍照。
            if (hasSdcard()) {
                // Starts as a file Uri, which is what older versions keep.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(ReleaseArticleActivity.this, "com.weldavel.zzp.provider", fileUri);
                }


                // The photo is written to fileUri, and the result returns under 1001.
                PhotoUtils.takePicture(ReleaseArticleActivity.this, imageUri, 1001);
            } else {
                ToastUtils.showShort("设备没有SD卡！");
            }

        } else {
            //没有权限，申请权限。
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // The rationale check only decides whether to show a toast; the permission request
                // is sent either way.
                ToastUtils.showShort("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(ReleaseArticleActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }

    /**
     * 外部存储读取权限，已有权限时打开相册
     */
    private void autoObtainStoragePermission() {
        // If the permission is missing it is requested under code 4; otherwise the gallery opens
        // and its result returns as 1000.
        if (ContextCompat.checkSelfPermission(ReleaseArticleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openPic(ReleaseArticleActivity.this, 1000);
        }
    }



    private void showImages(Bitmap bitmap){
            img.setImageBitmap(bitmap);
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("========","requestCode====-==="+requestCode+"resultCode========"+resultCode+data);
        // Checked before the RESULT_OK filter because this pair uses its own result code, 1004.
        if (requestCode==1003&&resultCode==1004){
            isUpdate = true;
        }


        // Every other request code is handled only on RESULT_OK, so a cancelled pick or crop
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if(hasSdcard()){
                        Uri cropUri = Uri.fromFile(fileCropUri);
                        Log.d("======","cropImageUri====="+cropUri.toString());
                        // The gallery Uri is turned into a filesystem path and parsed back into a
                        // Uri so that it can be wrapped as a File.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        Log.d("=======","newUri======="+newUri);
                        fileUrl = newUri;
                        // From Android N on, the source file is exposed again through FileProvider
                        // as a content Uri for the crop app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            newUri = FileProvider.getUriForFile(this, "com.weldavel.zzp.provider", new File(newUri.getPath()));


                        }
                        // Crops at 2:1 to 960x480 and writes the result to fileCropUri; the crop
                        // result returns as 162.
                        PhotoUtils.cropImageUri(this, newUri, cropUri, 2.0f, 1.0f,OUTPUT_X, OUTPUT_Y, 162);
                    }else {
                    	ToastUtils.showShort("设备没有SD卡！");
                    }
                    break;
                case 1001:
                    Uri cropCameraUri = Uri.fromFile(fileCropUri);
                    Log.d("=======","cropImageUri======="+cropCameraUri);
                    // A camera photo is cropped the same way as a gallery pick, starting from
                    // imageUri.
                    PhotoUtils.cropImageUri(this, imageUri, cropCameraUri, 2.0f, 1.0f, OUTPUT_X, OUTPUT_Y, 162);
                    break;
                case 162:
                    // Reads the crop back from the fixed file; a null bitmap leaves the earlier
                    // cover state untouched.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(Uri.fromFile(fileCropUri), this);
                    if (bitmap != null){
                        cropImageUri = Uri.fromFile(fileCropUri);
                        showImages(bitmap);
                        isUpdate = true;
                    }
                    break;
                case 1100:
                    // city_name is overwritten even with an empty value, while city_id and the
                    // label change only for a non-empty name. An empty return therefore leaves
                    // city_name empty, and the editor stays blocked.
                    city_name=data.getStringExtra("city");
                    if(!TextUtils.isEmpty(city_name)){
                        city_id=data.getStringExtra("city_id");
                        tv_city.setText(city_name);
                    }
                    break;
                case 1111:
                    // An empty body keeps any earlier htmlStr; only the label changes.
                    if(!TextUtils.isEmpty(data.getStringExtra("htmlStr"))){
                        htmlStr=data.getStringExtra("htmlStr");
                        tv_content.setText("已完成");
                    }else {
                        tv_content.setText("清编辑描述内容");
                    }


                    break;
            }
        }

    }
    public void updata_article(String strhtml) {
        // Shows the progress dialog only when one exists and is not already showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The cover sent under "pic" is always the fixed crop file, under its own file name.
        File fileArticle=new File(fileCropUri.getPath());
        Log.d("======","getName======"+fileArticle.getName());
        Log.d("======","fileArticlegetpath======"+fileArticle.getPath());

        // user_id and token are read from shared preferences and sent along with the form fields.
        OkHttpUtils.post()
                .url("https://www.tripapp.example/app/article/post")
                .addParams("city_id", city_id)

                .addFile("pic", fileArticle.getName(),fileArticle)
                .addParams("title", et_title.getText().toString())
                .addParams("tag",et_tag.getText().toString())
                .addParams("details", strhtml)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body string is passed unchanged to onResponse.
                        String res = response.body().string();
                        Log.d("=========1=", res);
                        return res;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("=======", e.toString());
                        // Every path through both callbacks dismisses the progress dialog.
                        progressDialog.safeDismiss();
                    }
                    @Override
                    public void onResponse(Object response, int id) {

                        try {
                            Log.d("=======2===", response.toString());
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // Status 330 counts as success, which clears the "html" preference and
                            // closes the screen. Status 203 opens the login dialog, and any other
                            // status shows the server's "msg".
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();

                                ToastUtils.showShort("发布成功");
                                SPUtils.getInstance().put("html", "");
                                ReleaseArticleActivity.this.finish();
                            } else if (jsonObject.getInt("status") == 203) {
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }


                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }

                    }
                });
    }

}
