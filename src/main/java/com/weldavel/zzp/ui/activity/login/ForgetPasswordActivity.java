/*
 * Drives the first step of password recovery: it collects a phone number and an SMS code, then
 * hands off to the reset screen. The get-code button posts the number to a send-SMS endpoint, and
 * a 380 status starts a 60-second countdown on that button's label. The next button posts the
 * number and code, and a 330 status opens ForgetPasswordResetActivity with the phone under request
 * code 1003. Each click first copies the field text into phone and code through getInputMessage,
 * and both requests read those snapshots. When the reset screen returns result 1004, this screen
 * finishes as well.
 */
package com.weldavel.zzp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.TimerUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * Label of the get-code button, which is also the view the countdown rewrites while the user
     * waits.
     */
    private TextView forget_pwd_get_code_tv;
    private EditText forget_pwd_phone_et;
    private EditText forget_pwd_input_code_et;
    /**
     * Snapshots of the two inputs that each click refreshes; they hold their last values until the
     * next click, and the response callbacks read phone from here.
     */
    private String phone;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    public void initView() {
        forget_pwd_phone_et = (EditText) findViewById(R.id.forget_pwd_phone_et);
        forget_pwd_input_code_et = (EditText) findViewById(R.id.forget_pwd_input_code_et);
        forget_pwd_get_code_tv = (TextView) findViewById(R.id.forget_pwd_get_code_tv);
        findViewById(R.id.forget_pwd_next_tv).setOnClickListener(this);
        findViewById(R.id.forget_pwd_get_code_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_pwd_get_code_tv://获取验证码
                getInputMessage();
                // A number that fails the simple mobile format check, including an empty field,
                // shows a toast and sends no request.
                if (RegexUtils.isMobileSimple(phone)){
                    loadCodeMessage();
                }else{
                    ToastUtils.showShort("请输入正确的手机号码！");
                }
                break;
            case R.id.forget_pwd_next_tv://下一步
                getInputMessage();
                if (RegexUtils.isMobileSimple(phone)){
                    // Only emptiness is checked here, so any non-empty code is sent to the server
                    // as typed.
                    if (StringUtils.isEmpty(code)){
                        ToastUtils.showShort("请输入验证码！");
                    }else{
                        loadNextMessage();
                    }
                }else{
                    ToastUtils.showShort("请输入正确的手机号码！");
                }
                break;
        }
    }

    /**
     * 获取输入的信息
     */
    public void getInputMessage() {
        phone = forget_pwd_phone_et.getText().toString();
        code = forget_pwd_input_code_et.getText().toString();
    }

    /**
     * 获取验证码
     */
    public void loadCodeMessage() {
        // The stored user id and token from SPUtils go with the number on every code request.
        OkHttpUtils.post()//
                .url("https://www.service.example/app/security/sendsms")//
                .addParams("mobile", phone)//
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))//
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, so the user sees no message for them.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is logged and the server's msg is toasted whatever the
                            // status turns out to be.
                            LogUtils.e(jsonObject.getString("status"));
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // Only status 380 starts the countdown, which runs for 60 * 1000 =
                            // 60000 ms on the get-code label with the given prefix and suffix
                            // strings.
                            if (jsonObject.getInt("status") == 380) {
                                TimerUtils.CountDownTimer(forget_pwd_get_code_tv, 60 * 1000, "重新获取(", ")", "login", new TimerUtils.OnCountDownFinishListener() {
                                    @Override
                                    public void OnCountDownFinish() {
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or one without a status or msg key, ends up
                            // here and is only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 下一步
     */
    public void loadNextMessage() {
        OkHttpUtils.post()//
                .url("https://www.service.example/app/Login/forget")//
                .addParams("mobile", phone)//
                .addParams("scode", code)//
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))//
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // Only status 330 moves on, passing the phone from the last click
                            // under the key "phone", which the reset screen reads in
                            // afterOnCreate.
                            if (jsonObject.getInt("status") == 330) {
                                Bundle bundle = new Bundle();
                                bundle.putString("phone",phone);
                                // Request code 1003 must match the check in onActivityResult, or
                                // this screen will not close after the reset.
                                startActForResult(ForgetPasswordResetActivity.class, bundle, 1003);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 密码重置完成后关闭本页
        if (requestCode == 1003 && resultCode == 1004) {
            // The reset screen sets result 1004 on success, so any other outcome, such as pressing
            // back, leaves this screen open for another try.
            finish();
        }
    }
}
