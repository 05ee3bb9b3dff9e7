/*
 * Shows whether the logged-in user's account is linked to three third-party sign-in platforms, and
 * lets the user link or unlink each one. On start, initData asks the server for the current link
 * state, and getview turns each returned flag into a visible marker and a bind or unbind label on
 * that platform's card. Tapping a card records the platform in currentType and reads the card's
 * label. The bind label starts a platform login through loginPlatform, whose onRegister posts the
 * returned identity to the server; any other label opens unBindDialog, which calls
 * unBindThreeOther on confirm. Both requests rely on currentType, set before either starts, to
 * pick which card to flip when the response arrives.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.bindOtherThree;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.BindOtherBean;
import com.weldavel.zzp.login.LoginApi;
import com.weldavel.zzp.login.OnLoginListener;
import com.weldavel.zzp.login.UserInfo;
import com.weldavel.zzp.utils.CustomViewUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BindOtherThreeActivity extends BaseStatusMActivity {
    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.view_head_share)
    ImageView viewHeadShare;
    @BindView(R.id.view_head_collect)
    ImageView viewHeadCollect;
    @BindView(R.id.view_head_cancel)
    TextView viewHeadCancel;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.iv_wechat_bind)
    ImageView ivWechatBind;
    @BindView(R.id.cd_wechat_bind)
    CardView cdWechatBind;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.iv_qq_bind)
    ImageView ivQqBind;
    @BindView(R.id.cd_qq_bind)
    CardView cdQqBind;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.iv_weibo_bind)
    ImageView ivWeiboBind;
    @BindView(R.id.cd_weibo_bind)
    CardView cdWeiboBind;
    @BindView(R.id.tv_wechat_bind)
    TextView tvWecahtBind;
    @BindView(R.id.tv_qq_bind)
    TextView tvQQBind;
    @BindView(R.id.tv_weibo_bind)
    TextView tvWeiboBind;
    /**
     * Holds "wechat", "qq" or "weibo" for the card last tapped. The bind and unbind callbacks
     * compare it to choose the card to update, and any other value, null included, falls through
     * to the qq card.
     */
    private String currentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_other_three;
    }

    @Override
    protected void afterOnCreate() {
        // initData only starts an asynchronous request, so the listeners below are attached before
        // the link state arrives; the labels are updated later in its callback.
        initData();//访问网络
        initOnclick();
    }

    /**
     * The three card handlers follow one pattern and differ only in the label they read, the
     * package they check, the LoginApi platform name and the server type string.
     */
    private void initOnclick() {
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cdWechatBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentType is set even when the tap ends in a toast or a cancelled dialog, so
                // it always names the last card tapped, not the last one changed.
                currentType = "wechat";
                // The label text is the bound state. getview and the two request callbacks write
                // the bind or unbind label and this check reads it back, so only a label exactly
                // equal to the bind text starts binding, and anything else offers unbinding.
                if (tvWecahtBind.getText().toString().equals("绑定")) {
                    // Binding is refused with a toast when the app package for the platform is not
                    // installed.
                    if (!AppUtils.isInstallApp("com.tencent.mm")) {
                        ToastUtils.showShort("请先安装微信");
                    } else {
                        // The first argument names the platform for LoginApi and the second is the
                        // type string sent to the server. For this card they differ from
                        // currentType: "weixin" goes to the server while currentType is "wechat".
                        loginPlatform(Wechat.NAME, "weixin");
                    }
                } else {
                    unBindDialog("weixin");
                }

            }
        });
        cdQqBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = "qq";
                if (tvQQBind.getText().toString().equals("绑定")) {
                    if (!AppUtils.isInstallApp("com.tencent.mobileqq")) {
                        ToastUtils.showShort("请先安装QQ");
                    } else {
                        // For this card the server type "qq" and currentType agree.
                        loginPlatform(QQ.NAME, "qq");
                    }
                } else {
                    unBindDialog("qq");
                }
            }
        });
        cdWeiboBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = "weibo";
                String value = tvWeiboBind.getText().toString();
                // Same label check as the other two cards, written with the constant first so a
                // null text would not throw here.
                if ("绑定".equals(value)) {
                    if (!AppUtils.isInstallApp("com.sina.weibo")) {
                        ToastUtils.showShort("请先安装微博");
                    } else {
                        loginPlatform(SinaWeibo.NAME, "weibo");
                    }
                } else {
                    unBindDialog("weibo");
                }

            }
        });
    }

    /**
     * 解绑弹窗提示
     *
     * @param unbindtype 解绑的分享频台类型
     */
    private void unBindDialog(final String unbindtype) {
        // Builds a custom dialog from a confirmation layout that has its own cancel and confirm
        // buttons. Only confirm sends the unbind request, passing the server type string through
        // unchanged.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.setContentView(R.layout.delete_comment_hint_dialog);
        LinearLayout mView = (LinearLayout) dialog.findViewById(R.id.layout);
        Button btnCancle = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.bt_comfirm);
        TextView tv = dialog.findViewById(R.id.tv);
        tv.setText("您确定要解绑吗？");
        //取消按钮
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定按钮
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so it closes whatever the
                // request's outcome; the progress dialog takes over from there.
                dialog.dismiss();
                unBindThreeOther(unbindtype);
            }
        });
        //获取屏幕宽度
        int width = CustomViewUtil.getScreenWidth(this);
        //弹窗宽度为屏幕宽度的九成
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, CustomViewUtil.computeDimension(this, 0));
        // With a 1080 px wide screen the root layout becomes 1080 * 9 / 10 = 972 px. The
        // multiplication runs before the division, so integer division truncates only once.
        mView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void initData() {
        // Shows the progress dialog, then posts the stored user id and token.
        // dismissProgressDialog is called on each path below, including the error path, so the
        // dialog does not stay open.
        showProgressDialog();
        OkHttpUtils.post().url("https://www.travel-app.example/app/Partybinding/is_binding")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read into a String here because an OkHttp response body can
                        // be consumed only once. onResponse then receives it as an Object and
                        // parses it through toString.
                        String string = response.body().string();
                        dismissProgressDialog();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", "onError: ", e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Gson gson = new Gson();
                        BindOtherBean bindOtherBean = gson.fromJson(response.toString(), BindOtherBean.class);
                        // Only status 330 is read as carrying the link flags. Any other status
                        // shows the server's msg and leaves every card as it was.
                        if (bindOtherBean.getStatus() == 330) {
                            int qq = bindOtherBean.getInfo().getQq();
                            int weibo = bindOtherBean.getInfo().getWeibo();
                            int wecaht = bindOtherBean.getInfo().getWeixin();
                            // Each flag drives one card independently, so the order of these three
                            // calls does not matter.
                            getview(qq, ivQqBind, tvQQBind);
                            getview(wecaht, ivWechatBind, tvWecahtBind);
                            getview(weibo, ivWeiboBind, tvWeiboBind);
                        } else {
                            Toast.makeText(mActivity, bindOtherBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * 按绑定状态显示标记和按钮文字，0 为未绑定
     */
    private void getview(int num, ImageView bind, TextView tvBind) {
        // Only exactly 0 counts as unbound. Any other value, negative included, shows the marker
        // and the unbind label; for example, 2 is shown as bound.
        if (num == 0) {
            bind.setVisibility(View.GONE);
            tvBind.setText("绑定");
        } else {
            bind.setVisibility(View.VISIBLE);
            tvBind.setText("解绑");
        }
    }

    /**
     * 登录第三方平台
     */
    private void loginPlatform(String name, final String type) {
        // The progress dialog shown here is dismissed only by the bind request's callbacks, and
        // that request is sent from onRegister.
        progressDialog.show();
        final LoginApi api = new LoginApi();
        api.setPlatform(name);
        api.login(BindOtherThreeActivity.this);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                Log.e("LLL", "");
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                // Forwards the platform identity to the server: unionid, open id, platform token,
                // nickname and avatar, together with the platform type and the stored user id and
                // token.
                LogUtils.e("open_id-----" + info.userID);
                OkHttpUtils.post().url("https://www.travel-app.example/app/Partybinding/binding")
                        .addParams("type", type)
                        .addParams("unionid", info.unionid)
                        .addParams("open_id", info.userID)
                        .addParams("token", info.token)
                        .addParams("nickname", info.nickname)
                        .addParams("headimgurl", info.icon)
                        .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                        .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                return string;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("e", "onError: " + e);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                Log.d("aa", "onResponse: " + response.toString());

                                Gson gson = new Gson();
                                BindOtherBean bindOtherBean = gson.fromJson(response.toString(), BindOtherBean.class);
                                // On status 330, the card chosen by currentType gets its marker
                                // shown and the unbind label, the same look getview gives a
                                // non-zero flag. Any other status shows the server msg and leaves
                                // the card unchanged.
                                if (bindOtherBean.getStatus() == 330) {
                                    progressDialog.dismiss();
                                    // The view changes are posted through runOnUiThread, so they
                                    // run on the main thread whichever thread delivers this
                                    // callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("wechat".equals(currentType)) {
                                                ivWechatBind.setVisibility(View.VISIBLE);
                                                tvWecahtBind.setText("解绑");
                                            } else if ("weibo".equals(currentType)) {
                                                ivWeiboBind.setVisibility(View.VISIBLE);
                                                tvWeiboBind.setText("解绑");
                                            } else {
                                                ivQqBind.setVisibility(View.VISIBLE);
                                                tvQQBind.setText("解绑");
                                            }
                                        }
                                    });

                                    Toast.makeText(mActivity, "绑定成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(mActivity, bindOtherBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                // The bind request is only queued at this point; its result arrives later through
                // the callback, after onRegister has returned.
                return true;
            }
        });
    }

    /**
     * 解绑三方
     * type weixin qq weibo
     */
    private void unBindThreeOther(String type) {
        // Mirrors the bind request. It posts the server type with the stored user id and token,
        // and on status 330 it resets the card chosen by currentType to a hidden marker and the
        // bind label.
        progressDialog.show();
        OkHttpUtils.post().url("https://www.travel-app.example/app/Partybinding/unbundling")
                .addParams("type", type)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("", "onError: " + e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        Gson gson = new Gson();
                        BindOtherBean bindOtherBean = gson.fromJson(response.toString(), BindOtherBean.class);
                        if (bindOtherBean.getStatus() == 330) {
                            progressDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The card is chosen from currentType, not from the type
                                    // argument. The two agree because the dialog is opened from
                                    // the same tap that set currentType.
                                    if ("wechat".equals(currentType)) {
                                        ivWechatBind.setVisibility(View.GONE);
                                        tvWecahtBind.setText("绑定");
                                    } else if ("weibo".equals(currentType)) {
                                        ivWeiboBind.setVisibility(View.GONE);
                                        tvWeiboBind.setText("绑定");
                                    } else {
                                        ivQqBind.setVisibility(View.GONE);
                                        tvQQBind.setText("绑定");
                                    }
                                }
                            });

                            Toast.makeText(mActivity, "解绑成功", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(mActivity, bindOtherBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
