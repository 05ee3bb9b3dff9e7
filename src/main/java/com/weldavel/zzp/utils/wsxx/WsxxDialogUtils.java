/*
 * Shows a dialog that asks for a phone number, an SMS code and a password entered twice, and
 * submits them with the stored user id and token. The get-code button checks the phone format and
 * requests a code, starting a countdown on that button when the server replies with status 380.
 * The submit button checks every field and posts them; status 330 saves the phone, closes the
 * dialog and finishes the activity. Values pass from the click handlers to the request methods
 * through static fields shared by every dialog.
 */
package com.weldavel.zzp.utils.wsxx;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.utils.TimerUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WsxxDialogUtils {

    private Activity mActivity;
    private FragmentManager fragmentManager;

    public WsxxDialogUtils(Activity mActivity, FragmentManager fragmentManager) {
        this.mActivity = mActivity;
        this.fragmentManager = fragmentManager;
    }

    public static void wsxxDialog(final Activity mActivity,FragmentManager fragmentManager) {
        // Each call builds a new dialog; setOutCancel(false) below keeps a touch outside from
        // closing it.
        final NiceDialog niceDialog = NiceDialog.init();

        niceDialog
                .setLayoutId(R.layout.wsxx_item)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        View convertView = holder.getConvertView();
                        final EditText wsxx_phone_et = (EditText) convertView.findViewById(R.id.wsxx_phone_et);
                        final EditText wsxx_input_code_et = (EditText) convertView.findViewById(R.id.wsxx_input_code_et);
                        final EditText wsxx_password_et = (EditText) convertView.findViewById(R.id.wsxx_password_et);
                        final EditText wsxx_again_password_et = (EditText) convertView.findViewById(R.id.wsxx_again_password_et);
                        final TextView wsxx_get_code_tv = (TextView) convertView.findViewById(R.id.wsxx_get_code_tv);
                        final TextView wsxx_login_tv = (TextView) convertView.findViewById(R.id.wsxx_login_tv);
                        // wsxx_login_tv only dismisses the dialog and sends nothing.
                        holder.setOnClickListener(R.id.wsxx_login_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.wsxx_get_code_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The phone is copied into the static field first because
                                // loadWSXXCode reads wsxx_phone instead of taking it as an
                                // argument.
                                wsxx_phone = wsxx_phone_et.getText().toString();
                                if (!RegexUtils.isMobileSimple(wsxx_phone)) {
                                    ToastUtils.showShort("请输入正确的手机号码！");
                                } else {
                                    loadWSXXCode(wsxx_get_code_tv,wsxx_login_tv);
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.wsxx_binding_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All four fields are copied into statics before validation, so
                                // even a rejected attempt overwrites the values from the previous
                                // one.
                                wsxx_phone = wsxx_phone_et.getText().toString();
                                wsxx_phone_code = wsxx_input_code_et.getText().toString();
                                wsxx_password = wsxx_password_et.getText().toString();
                                wsxx_again_password = wsxx_again_password_et.getText().toString();
                                if (!RegexUtils.isMobileSimple(wsxx_phone)) {
                                    ToastUtils.showShort("请输入正确的手机号码！");
                                } else if (StringUtils.isEmpty(wsxx_phone_code)){
                                    ToastUtils.showShort("请输入验证码！");
                                } else if (StringUtils.length(wsxx_password)<6 || StringUtils.length(wsxx_password)>30){
                                    ToastUtils.showShort("请输入6-30位密码！");
                                } else if (StringUtils.length(wsxx_again_password)<6 || StringUtils.length(wsxx_again_password)>30){
                                    ToastUtils.showShort("请输入6-30位密码！");
                                } else {
                                    loadWSXX(dialog,mActivity);
                                }
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.EnterExitAnimation)
                .setOutCancel(false)
                .show(fragmentManager);
    }

    /**
     * Shared by every dialog and request; loadWSXX and loadWSXXCode read whatever the last click
     * handler stored, so they must be called after these are set.
     */
    static String wsxx_phone;
    static String wsxx_phone_code;
    static String wsxx_password;
    static String wsxx_again_password;

    //发起请求
    public static void loadWSXX(final BaseNiceDialog niceDialog, final Activity activity) {
        // Sends both password entries as pwd and pwd1, plus the user id and token read from
        // SPUtils at call time.
        OkHttpUtils
                .post()
                .url("https://www.trip-service.example/app/Pensonal/perfect")
                .addParams("mobile",wsxx_phone)
                .addParams("scode",wsxx_phone_code)
                .addParams("pwd",wsxx_password)
                .addParams("pwd1",wsxx_again_password)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the dialog stays open with no message
                        // to the user.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status 330 is the only success path: it stores the phone under
                            // SP_USER_PHONE, closes the dialog and finishes the activity passed
                            // in. Any other status shows msg and leaves the dialog open for
                            // another try.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                SPUtils.getInstance().put(Cons.SP_USER_PHONE, wsxx_phone);
                                niceDialog.dismiss();
                                activity.finish();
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
     * textView is the view the countdown runs on, which the dialog passes as its get-code button.
     */
    public static void loadWSXXCode(final TextView textView,TextView textView1) {
        OkHttpUtils
                .post()
                .url("https://www.trip-service.example/app/Pensonal/perfect_sms")
                .addParams("mobile",wsxx_phone)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // msg is shown before the status is checked, so it appears for success
                            // and failure alike; a reply without msg throws before the countdown
                            // can start.
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // Only status 380 starts the 60000 ms countdown on the get-code view,
                            // with 重新获取( and ) as the surrounding text.
                            if (jsonObject.getInt("status") == 380) {
                                TimerUtils.CountDownTimer(textView, 60000, "重新获取(", ")", "verity", new TimerUtils.OnCountDownFinishListener() {
                                    @Override
                                    public void OnCountDownFinish() {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
