/*
 * Collects a question's city, title, tag and rich HTML body, then posts them to the server as one
 * form. The user first picks a city through CityListActivity (request 1200), and must fill in
 * title and tag before the HTML editor (request 1111) can open. onActivityResult stores the
 * returned city name, city id and HTML in fields that onClick and updata_qusetion read later. The
 * upload button works only once htmlStr is non-empty, and it sends the form together with the
 * stored user id and token.
 */
package com.weldavel.zzp.ui.activity.mine.release;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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
import com.othershe.nicedialog.NiceDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.app.constant.Constants;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.ui.activity.found.FoundHtmlEditActivity;
import com.weldavel.zzp.widget.IsloginDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ReleaseQuestionActivity extends BaseStatusMActivity implements View.OnClickListener{

    ImageView img;
    RelativeLayout rl_city;
    private TextView tv_upload, tv_city,tv_content;
    private TextView view_head_title;
    private EditText et_title,et_tag;
    /**
     * city_name and city_id are set only from the city-list result; city_id stays null until a
     * result with a non-empty name arrives.
     */
    private String tag, city_id, title,city_name;
    private static final int OUTPUT_X = 480;//图片裁剪标准
    private static final int OUTPUT_Y = 480;

    private Uri imageUri;
    private Uri cropImageUri;

    private File fileUri = new File(Environment.getExternalStorageDirectory().
            getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().
            getPath() +  "/crop_photo.jpg");
    private String htmlStr;

    private RelativeLayout rl_content;

    private boolean isUpdate=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_question;
    }

    private NiceDialog niceDialog;

    /**
     * Binds the views and registers this activity as the click listener for back, the city row,
     * the content label and upload.
     */
    @Override
    protected void afterOnCreate() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("发布问答");
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        rl_city.setOnClickListener(this);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_tag = (EditText) findViewById(R.id.et_tag);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.rl_city:
                Constants.isRelease=true;
                // Request code 1200 must match the case in onActivityResult that reads the "city"
                // and "city_id" extras.
                startActForResult(CityListActivity.class,1200);
                break;
            case R.id.tv_content:
                // Checks run in order city, title, tag, so only the first missing item is
                // reported; the editor opens only when all three are non-empty.
                if (TextUtils.isEmpty(city_name)){
                    ToastUtils.showShort("请先选择城市");
                }else if (TextUtils.isEmpty(et_title.getText())){
                    ToastUtils.showShort("请输入标题");
                }else if (TextUtils.isEmpty(et_tag.getText())){
                    ToastUtils.showShort("请输入标签");
                }else {
                    Intent it = new Intent(this, FoundHtmlEditActivity.class);
                    // The editor's result comes back under request code 1111 with the body in the
                    // "htmlStr" extra.
                    it.putExtra("isQuestion",true);
                    startActivityForResult(it, 1111);
                }
                break;
            case R.id.tv_upload:
                // Title and tag are not checked again here, so an upload can go out with fields
                // that were cleared after editing.
                if (TextUtils.isEmpty(htmlStr)){
                    ToastUtils.showShort("请先去编辑内容");
                }else {
                    updata_qusetion(htmlStr);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, which keeps any city and HTML chosen earlier.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1200:
                    city_name=data.getStringExtra("city");//name
                    Log.d("======","city_id===="+city_id);

                    // city_name was already overwritten above, so an empty name clears it but
                    // leaves city_id and the label unchanged.
                    if (!TextUtils.isEmpty(city_name)){
                        city_id=data.getStringExtra("city_id");//id
                        Log.d("======","city_id===="+city_id);
                        if (TextUtils.isEmpty(city_name)){
                            city_id="";
                        }
                        tv_city.setText(city_name);
                    }
                    break;
                case 1111:
                    // An empty body resets the label, but htmlStr keeps any earlier value, so the
                    // earlier body can still be uploaded.
                    if (!TextUtils.isEmpty(data.getStringExtra("htmlStr"))){
                        htmlStr = data.getStringExtra("htmlStr");
                        tv_content.setText("已完成");
                    }else {
                        tv_content.setText("请编辑描述内容");
                    }
                    break;
            }
        }
    }

    /**
     * Posts city_id, title, tag, the given HTML as "details", and the user id and token read from
     * SPUtils. The progress dialog is shown while the request runs and dismissed on error, on any
     * response and on a parse exception.
     */
    public void updata_qusetion(String strhtml){
        String url = "https://www.sample-host.example/app/article/answer";
        Log.d("=========url=",url);
        Log.d("=========city_id=",city_id);
        Log.d("=========title=",et_title.getText().toString());
        Log.d("=========tag=",et_tag.getText().toString());
        Log.d("=========html=",strhtml);
        // Shows the dialog only if it exists and is not already visible, so a repeated tap does
        // not show it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        OkHttpUtils.post()
                .url(url)
                .addParams("city_id",city_id)
                .addParams("title",et_title.getText().toString())
                .addParams("tag",et_tag.getText().toString())
                .addParams("details",strhtml)
                .addParams("user_id",SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string, which is the Object that onResponse
                        // receives.
                        String string = response.body().string();
                        Log.d("=========1=",string);
                        return string;
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged and the dialog closed; the user gets no
                        // message.
                        Log.d("=======",e.toString());
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            Log.d("=======2===",response.toString());
                            JSONObject j =new JSONObject(response.toString());
                            // Status 330 shows a toast, clears the "html" preference and closes
                            // the screen; 203 opens a non-cancelable IsloginDialog; any other
                            // status shows the server's "msg".
                            if (j.getInt("status")==330){
                                Gson gson=new Gson();
                                ToastUtils.showShort("发布成功");
                                SPUtils.getInstance().put("html","");
                                finish();
                            }else if (j.getInt("status")==203){
                                IsloginDialog.newInstance("1")
                                        .setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager());
                            }else {
                                ToastUtils.showShort(j.getString("msg"));
                            }
                            // The dialog is dismissed here for all three status branches.
                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that is not JSON, or that has no "status" or "msg", ends up
                            // here; the dialog is still dismissed.
                            progressDialog.safeDismiss();
                        }
                    }


                });

    }


}
