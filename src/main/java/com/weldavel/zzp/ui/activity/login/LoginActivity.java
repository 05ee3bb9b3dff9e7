/*
 * Signs the user in, either by phone number and password or through a third-party platform via
 * LoginApi. Both paths post to a login endpoint and share the single loginCallback. On status 330,
 * saveUser copies the returned info into SP under the Cons keys that other screens read for
 * user_id, token and phone, and then the screen closes. Any other status shows the server's msg.
 */
package com.weldavel.zzp.ui.activity.login;

import android.view.View;
import android.widget.EditText;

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
import com.weldavel.zzp.login.LoginApi;
import com.weldavel.zzp.login.OnLoginListener;
import com.weldavel.zzp.login.UserInfo;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseStatusMActivity implements View.OnClickListener {

    private EditText login_phone_et;
    private EditText login_pwd_et;
    /**
     * Copied from the inputs on each login click, so loadLoginMessage always sends the values that
     * were just validated.
     */
    private String phone;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    public void initView() {
        login_phone_et = (EditText) findViewById(R.id.login_phone_et);
        login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
        findViewById(R.id.login_tv).setOnClickListener(this);
        findViewById(R.id.login_forget_tv).setOnClickListener(this);
        findViewById(R.id.login_qq_tv).setOnClickListener(this);
        findViewById(R.id.login_wx_tv).setOnClickListener(this);
        findViewById(R.id.login_wb_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv://登录
                phone = login_phone_et.getText().toString();
                password = login_pwd_et.getText().toString();
                // Checks run in order: the phone format first, then an empty password. Only when
                // both pass is a request made, so a bad phone hides a missing password until the
                // phone is fixed.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码！");
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码！");
                } else {
                    loadLoginMessage();
                }
                break;
            case R.id.login_forget_tv://忘记密码
                startAct(ForgetPasswordActivity.class);
                break;
            case R.id.login_qq_tv://QQ登录
                // Each social button passes its platform's NAME constant, and the rest of the flow
                // is the same for every platform.
                otherLogin(QQ.NAME);
                break;
            case R.id.login_wx_tv://微信登录
                otherLogin(Wechat.NAME);
                break;
            case R.id.login_wb_tv://微博登录
                otherLogin(SinaWeibo.NAME);
                break;
        }
    }

    /**
     * 手机号密码登录
     */
    public void loadLoginMessage() {
        showProgressDialog();
        OkHttpUtils.post()//
                .url("https://www.service.example/app/Login/login")//
                .addParams("mobile", phone)//
                .addParams("password", password)//
                .build()//
                .execute(loginCallback);
    }

    /**
     * 第三方授权，拿到用户资料后登录
     */
    private void otherLogin(String platform) {
        // A new LoginApi is made on every click. The listener ignores onLogin, which just returns
        // true. It sends the backend login from onRegister, using the UserInfo that callback
        // receives.
        LoginApi api = new LoginApi();
        api.setPlatform(platform);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                loadOtherLoginMessage(info);
                return true;
            }
        });
        api.login(this);
    }

    /**
     * 第三方登录
     */
    public void loadOtherLoginMessage(UserInfo info) {
        showProgressDialog();
        // info.type is turned into a string with + "". The platform's user ID is sent as open_id
        // next to unionid, nickname and icon.
        OkHttpUtils.post()//
                .url("https://www.service.example/app/Login/other_login")//
                .addParams("type", info.type + "")//
                .addParams("open_id", info.userID)//
                .addParams("unionid", info.unionid)//
                .addParams("nickname", info.nickname)//
                .addParams("icon", info.icon)//
                .build()//
                .execute(loginCallback);
    }

    /**
     * 登录的回答（手机号登录、第三方登录共用）：330 存下用户并关闭，否则提示 msg
     */
    private final StringCallback loginCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissProgressDialog();
            LogUtils.e(e);
        }

        @Override
        public void onResponse(String response, int id) {
            dismissProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only status 330 saves and closes. A response without "status" throws a
                // JSONException, which is only printed, and the user stays on the screen.
                if (jsonObject.getInt("status") == 330) {
                    saveUser(jsonObject.getJSONObject("info"));
                    finish();
                } else {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 保存登录用户信息
     */
    private void saveUser(JSONObject info) {
        // optString stores "" for any missing key instead of throwing, so a partial info object
        // still saves and closes. Requests elsewhere that read these entries then send empty
        // values.
        SPUtils.getInstance().put(Cons.SP_USER_ID, info.optString("user_id"));
        SPUtils.getInstance().put(Cons.SP_USER_TOKEN, info.optString("token"));
        SPUtils.getInstance().put(Cons.SP_USER_NAME, info.optString("nickname"));
        SPUtils.getInstance().put(Cons.SP_USER_PHONE, info.optString("mobile"));
    }
}
