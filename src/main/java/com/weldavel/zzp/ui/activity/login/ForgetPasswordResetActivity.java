/*
 * Lets the user set a new password for the phone passed in the intent extra "phone". On a click it
 * checks that both password fields are 6 to 30 characters long, then posts the phone, both
 * entries, the stored user id and the stored token. When the status is 330 it sets result 1004 and
 * finishes, and ForgetPasswordActivity uses that result to close itself too.
 */
package com.weldavel.zzp.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordResetActivity extends BaseStatusMActivity {

    private EditText setting_password_et;
    private EditText setting_password_again_et;
    private String pwd;
    private String pwd_again;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_reset;
    }

    @Override
    protected void afterOnCreate() {
        // The extra must be read before any click, because loadMessage sends this value; if the
        // screen was started without the extra, phone stays null.
        phone = getIntent().getStringExtra("phone");
        initView();
    }

    public void initView() {
        setting_password_et = (EditText) findViewById(R.id.setting_password_et);
        setting_password_again_et = (EditText) findViewById(R.id.setting_password_again_et);
        findViewById(R.id.setting_password_finish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInputMessage();
                // StringUtils.length counts null as 0, and both bounds are inclusive, so 6 and 30
                // pass; for example, "abc12" has length 5 and gets the toast.
                if (StringUtils.length(pwd)>=6&&StringUtils.length(pwd)<=30){
                    // The second field is held to the same 6 to 30 bounds, and each failing case
                    // shows the same toast.
                    if (StringUtils.length(pwd_again)>=6&&StringUtils.length(pwd_again)<=30){
                        loadMessage();
                    }else{
                        ToastUtils.showShort("请输入6-30位数字或字母密码!");
                    }
                }else{
                    ToastUtils.showShort("请输入6-30位数字或字母密码!");
                }
            }
        });
    }

    /**
     * 获取输入的信息
     */
    public void getInputMessage() {
        pwd = setting_password_et.getText().toString();
        pwd_again = setting_password_again_et.getText().toString();
    }

    /**
     * 修改密码
     */
    public void loadMessage() {
        // Both entries go to the server, under pwd and pwd1.
        OkHttpUtils.post()//
                .url("https://www.service.example/app/Login/ok_pwd")//
                .addParams("mobile", phone)//
                .addParams("pwd", pwd)//
                .addParams("pwd1", pwd_again)//
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))//
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the screen stays open without any message.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // Result 1004 must match the value ForgetPasswordActivity checks for
                            // request 1003; any other status leaves the user here to try again.
                            if (jsonObject.getInt("status")==330){
                                setResult(1004);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed, or one missing msg or status, is
                            // printed, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
