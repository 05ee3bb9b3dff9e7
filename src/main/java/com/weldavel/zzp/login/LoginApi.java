/*
 * Runs a third-party login through ShareSDK and turns the resulting profile into a UserInfo.
 * Callers set the platform name and an OnLoginListener, then call login, which clears any old
 * authorization and requests the user profile. SDK callbacks for that action are posted to a
 * main-thread Handler. handleMessage shows a toast on cancel or error. On success it asks onLogin
 * whether to go on, then fills UserInfo from the result map and the platform database and passes
 * it to onRegister.
 */
package com.weldavel.zzp.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.blankj.utilcode.util.StringUtils;
import com.logg.Logg;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.weldavel.zzp.base.BaseStatusMActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述：第三方登录Api
 * </p>
 */
public class LoginApi implements Handler.Callback {
    private static final String TAG = "LoginApi";
    /**
     * Message codes from the SDK callbacks to handleMessage; they only need to differ from each
     * other.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    /**
     * Set by login and read later in handleMessage for toasts and the progress dialog.
     */
    private Context context;

    private Handler handler;

    public LoginApi() {
        // Bound to the main looper so toasts and dialog calls in handleMessage run on the UI
        // thread, whatever thread the SDK calls back on.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * QQ,weibo,weixin
     */
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private OnLoginListener loginListener;

    public void setOnLoginListener(OnLoginListener login) {
        loginListener = login;
    }

    public void login(Context context) {
        this.context = context;
        // With no platform set, or a name getPlatform does not resolve, login does nothing and the
        // listener is never called.
        if (platform != null) {
            if (!(context instanceof MobApplication))
                MobSDK.init(context.getApplicationContext());
            Platform plat = ShareSDK.getPlatform(platform);
            if (plat != null) {
                // Dropping a still-valid authorization makes the platform authorize again instead
                // of reusing the stored account.
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                }

                // 使用SSO授权，通过客户单授权
                plat.SSOSetting(false);

                // 设置事件回调，只处理获取用户资料（action 8）的结果
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        // Results for other actions are dropped, so only the profile request
                        // reaches the handler.
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = MSG_AUTH_COMPLETE;
                            msg.arg2 = action;
                            // handleMessage unpacks this pair as platform name, then result map,
                            // so the order must stay.
                            msg.obj = new Object[]{plat.getName(), res};
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Platform plat, int action, Throwable t) {
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = MSG_AUTH_ERROR;
                            msg.arg2 = action;
                            msg.obj = t;
                            handler.sendMessage(msg);
                        }
                        t.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform plat, int action) {
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = MSG_AUTH_CANCEL;
                            msg.arg2 = action;
                            msg.obj = plat;
                            handler.sendMessage(msg);
                        }
                    }
                });

                // 获取用户资料
                plat.showUser(null);
                plat.removeAccount(true);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // The progress dialog is dismissed on cancel, as on error, for any of the app's
                // activities.
                if (context instanceof BaseStatusMActivity)
                    ((BaseStatusMActivity) context).dismissProgressDialog();
                Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                //登录错误
                if (context instanceof BaseStatusMActivity)
                    ((BaseStatusMActivity) context).dismissProgressDialog();
                Throwable t = (Throwable) msg.obj;
                String text = "caught error: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Object[] objs = (Object[]) msg.obj;
                String plat = (String) objs[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                Logg.e(res);
                Platform platformObj = ShareSDK.getPlatform(plat);
                // onLogin acts as a gate: when it returns false, handling ends here, no UserInfo
                // is built and onRegister is not called.
                if (loginListener != null && loginListener.onLogin(plat, res)) {

                    UserInfo info = new UserInfo();
                    // QQ gives gender as text compared with "男", and weixin gives sex, where "1"
                    // maps to gender 1; any other value maps to 2. Weibo sets only type and keeps
                    // the default gender 1, and any other name keeps both defaults.
                    if (plat.equals("QQ")) {
                        info.type = 1;
                        if (res.get("gender").equals("男")) {
                            info.gender = 1;
                        } else {
                            info.gender = 2;
                        }
                    } else if (plat.equals("weixin")) {
                        info.type = 0;
                        if (res.get("sex").toString().equals("1")) {
                            info.gender = 1;
                        } else {
                            info.gender = 2;
                        }
                    } else if (plat.equals("weibo")) {
                        info.type = 2;
                    }
                    JSONObject string = null;
                    try {
                        string = new JSONObject(platformObj.getDb().exportData());
                        String unionid = "";
                        // unionid is taken from the exported database's unionid, else its userID,
                        // else the result map's unionid, else empty; optString yields an empty
                        // string for missing keys.
                        if (!StringUtils.isEmpty(string.optString("unionid"))) {
                            unionid = string.optString("unionid");
                        } else if (!StringUtils.isEmpty(string.optString("userID"))) {
                            unionid = string.optString("userID");
                        } else {
                            unionid = (String) res.get("unionid");
                            if (StringUtils.isEmpty(unionid))
                                unionid = "";
                        }

                        String token = string.optString("token");
                        String nickname = string.optString("nickname");
                        String icon = string.optString("icon");

                        info.token = token;
                        Log.e("unionid-----", "unionid=" + unionid);
                        info.unionid = unionid;
                        info.nickname = nickname;
                        info.icon = icon;
                    } catch (JSONException e) {
                        // If the export is not valid JSON, token, nickname, icon and unionid keep
                        // their empty defaults.
                        e.printStackTrace();
                    }
                    // userID comes straight from the platform database, outside the try, so it is
                    // set even when JSON parsing fails.
                    info.userID = platformObj.getDb().getUserId();
                    // The boolean onRegister returns is not used.
                    loginListener.onRegister(info);
                }
            }
            break;
        }

        // Returning false lets the Handler run its own handleMessage after this one.
        return false;
    }

}
