/*
 * Lets the user type a new password twice and sends it to one of two server endpoints, picked by
 * the "style" intent extra. afterOnCreate reads the extras before initView wires the click
 * listeners and picks the header title. Tapping finish copies both fields through loadInput,
 * checks that each has 6 to 12 characters, then loadMessage posts both values with the stored user
 * id and token. A JSON reply with status 330 shows its message, sets result code 1004 and closes
 * the screen. Any other status only shows the message.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.resetPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingNewPasswordActivity extends BaseStatusMActivity implements View.OnClickListener{

    private EditText setting_password_et, setting_password_again_et;
    /**
     * newPWD and newAgainPWD are refreshed by loadInput on every finish tap; style comes from the
     * intent and selects the endpoint.
     */
    private String newPWD, newAgainPWD, style;
    private TextView view_head_title;
    private boolean reset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_new_password;
    }

    @Override
    protected void afterOnCreate() {
        style = getIntent().getStringExtra("style");
        // A missing "reset" extra defaults to true, so the second title text is shown.
        reset = getIntent().getBooleanExtra("reset", true);
        initView();
    }

    public void initView() {
        findViewById(R.id.setting_password_finish_tv).setOnClickListener(this);
        findViewById(R.id.view_head_back).setOnClickListener(this);

        setting_password_et = (EditText) findViewById(R.id.setting_password_et);
        setting_password_again_et = (EditText) findViewById(R.id.setting_password_again_et);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        if (!reset)
            view_head_title.setText("设置密码");
        else
            view_head_title.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.setting_password_finish_tv:
                // Must run before the length checks below, which read the fields it fills.
                loadInput();
                // Example: a 5-character entry is rejected, and so is a 13-character one, while
                // exactly 6 or 12 passes; break leaves the switch without sending anything.
                if (newPWD.length() < 6 || newPWD.length() > 12) {
                    ToastUtils.showShort("请填写6-12位数的密码");
                    break;
                }
                if (newAgainPWD.length() < 6 || newAgainPWD.length() > 12) {
                    ToastUtils.showShort("请填写6-12位数的密码");
                    break;
                } else {
                    // Only the exact value "account" chooses the first endpoint; every other style
                    // value goes to the second.
                    if (style.equals("account")) {
                        loadMessage("https://www.travel-app.example/app/security/ok_pwd");
                    } else {
                        loadMessage("https://www.travel-app.example/app/security/yes_pwd");
                    }
                }
                break;
        }
    }

    public void loadInput() {
        newPWD = setting_password_et.getText().toString();
        newAgainPWD = setting_password_again_et.getText().toString();
    }

    /**
     * The request runs asynchronously; both typed values are sent as pwd and pwd1 alongside the
     * saved user id and token.
     */
    public void loadMessage(String url) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("pwd", newPWD)
                .addParams("pwd1", newAgainPWD)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so it is turned into a string here and
                        // handed to onResponse.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, so the user sees no message and the
                        // screen stays open.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // Result code 1004 tells the calling activity that the change went
                            // through before this screen closes.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                setResult(1004);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks status or msg, lands here
                            // and leaves the screen open with no message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
