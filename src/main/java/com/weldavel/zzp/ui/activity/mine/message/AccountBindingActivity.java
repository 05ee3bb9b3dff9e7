/*
 * Shows which WeChat, QQ and Weibo accounts are linked to the signed-in user and lets the user
 * change those links. On start it posts the stored user id and token to a query endpoint, copies
 * each returned row's nickname and al_status into per-platform fields, then loadData paints every
 * row through defaultWx, defaultWb and defaultQq. A button click first checks that the platform's
 * client app is installed. If the platform is bound, the user confirms and an unbind request is
 * sent; otherwise a LoginApi login runs and its user info is posted to a bind endpoint. On a 330
 * reply, both change requests update the matching status field and repaint only that row.
 */
package com.weldavel.zzp.ui.activity.mine.message;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.login.LoginApi;
import com.weldavel.zzp.login.OnLoginListener;
import com.weldavel.zzp.login.UserInfo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 账号绑定
 */
public class AccountBindingActivity extends BaseStatusMActivity implements View.OnClickListener {
    /**
     * Views for the three platform rows. Each row has a text for the bound nickname, a button
     * whose label and background switch between bind and unbind, an icon, and the enclosing layout
     * that can be hidden.
     */
    private TextView binding_wx_tv, binding_qq_tv,binding_wb_tv,binding_wx_btn, binding_qq_btn,binding_wb_btn,binding_mobile_tv,binding_mobile_btn;
    private ImageView binding_wx_iv,binding_qq_iv,binding_wb_iv;
    private LinearLayout binding_wx_ll,binding_wb_ll,binding_qq_ll;
    /**
     * Per-platform binding state: 1 means bound and 0 means unbound, as read by the default*
     * methods and onClick. The initial 0 makes a platform absent from the query reply look and act
     * unbound.
     */
    private int wx_status = 0,wb_status = 0,qq_status = 0;
    /**
     * The nicknames are shown only while the matching status is 1. mobile holds the "type" intent
     * extra and decides whether a bound row is hidden.
     */
    private String wx_nickname = "",wb_nickname = "",qq_nickname = "",mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_binding;
    }

    /**
     * Views are looked up before the query is sent because the reply callback writes to them, and
     * mobile is read first for the same reason.
     */
    @Override
    protected void afterOnCreate() {
        // The activity expects to be started with extras; if getExtras() returned null, this line
        // would throw.
        mobile = getIntent().getExtras().getString("type");

        initView();
        queryMessage();
    }

    /**
     * Registers this activity as click listener for the three buttons only; the icons and rows get
     * no listener here.
     */
    public void initView() {

        binding_wx_tv = (TextView) findViewById(R.id.binding_wx_tv);
        binding_qq_tv = (TextView) findViewById(R.id.binding_qq_tv);
        binding_wb_tv = (TextView) findViewById(R.id.binding_wb_tv);
        binding_wx_btn = (TextView) findViewById(R.id.binding_wx_btn);
        binding_qq_btn = (TextView) findViewById(R.id.binding_qq_btn);
        binding_wb_btn = (TextView) findViewById(R.id.binding_wb_btn);

        binding_wx_iv = (ImageView) findViewById(R.id.binding_wx_iv);
        binding_qq_iv = (ImageView) findViewById(R.id.binding_qq_iv);
        binding_wb_iv = (ImageView) findViewById(R.id.binding_wb_iv);

        binding_wx_ll = (LinearLayout) findViewById(R.id.binding_wx_ll);
        binding_wb_ll = (LinearLayout) findViewById(R.id.binding_wb_ll);
        binding_qq_ll = (LinearLayout) findViewById(R.id.binding_qq_ll);

        binding_wx_btn.setOnClickListener(AccountBindingActivity.this);
        binding_qq_btn.setOnClickListener(AccountBindingActivity.this);
        binding_wb_btn.setOnClickListener(AccountBindingActivity.this);

    }

    /**
     * Fetches the current bindings using the user id and token kept in SPUtils preferences under
     * the Cons keys. A network error is only logged, which leaves the views as the layout defines
     * them.
     */
    public void queryMessage() {
        OkHttpUtils.post().url("https://www.travelapp.example/app/binding/query").addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID)).addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(String response, int id) {
                //解析
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Only a reply with status 330 updates the fields. Any other status only shows
                    // the server's msg as a toast.
                    if (jsonObject.getInt("status") == 330) {
                        // The field is read with getString and parsed again, so it is accepted
                        // whether the server sends a JSON array or array text.
                        JSONArray data = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject info = data.getJSONObject(i);
                            // Rows whose type is not weixin, weibo or qq are ignored. If a type
                            // appears twice, the later row wins. A missing nickname or al_status
                            // falls back to "" and 0, so an incomplete row counts as unbound.
                            switch (info.optString("type")) {
                                case "weixin":
                                    wx_nickname = info.optString("nickname","");
                                    wx_status = info.optInt("al_status",0);
                                    LogUtils.e("wx_nickname:"+wx_nickname+"wx_status:"+wx_status);
                                    break;
                                case "weibo":
                                    wb_nickname = info.optString("nickname","");
                                    wb_status = info.optInt("al_status",0);
                                    LogUtils.e("wb_nickname:"+wb_nickname+"wb_status:"+wb_status);
                                    break;
                                case "qq":
                                    qq_nickname = info.optString("nickname","");
                                    qq_status = info.optInt("al_status",0);
                                    LogUtils.e("qq_nickname:"+qq_nickname+"qq_status:"+qq_status);
                                    break;
                            }
                        }

                        // Painting runs once after all rows are read, so platforms missing from
                        // data are drawn with their current status, 0 on first load.
                        loadData();
                    } else {
                        // getString throws JSONException if msg is missing; that exception is
                        // caught below and only printed.
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Repaints all three rows from the fields, using the same rules as the single-row repaints
     * after bind and unbind.
     */
    public void loadData() {
        defaultWx(wx_nickname, wx_status);
        defaultWb(wb_nickname, wb_status);
        defaultQq(qq_nickname, qq_status);

    }

    /**
     * Paints the WeChat row. Status 1 shows "已绑定 " plus the nickname, the bound icon and a gray 解绑
     * button. Status 0 clears the text and shows the unbound icon and a 绑定 button on the
     * account_binding_bg_o background. Any other status leaves the row as it was.
     */
    public void defaultWx(String nickname, int status) {
        if (status == 1) {
            binding_wx_tv.setText("已绑定 " + nickname);
            binding_wx_iv.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_wx_bind_icon));
            binding_wx_btn.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_bg_gray));
            binding_wx_btn.setText("解绑");
            // When mobile is empty, null or the literal text "null", a bound row is hidden
            // completely. No code in this class sets a row visible again.
            if(StringUtils.isEmpty(mobile)||mobile.equals("null")) {
                binding_wx_ll.setVisibility(View.GONE);
            }
        } else if (status == 0) {
            binding_wx_tv.setText("");
            binding_wx_iv.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_wx_unbind_icon));
            binding_wx_btn.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_bg_o));
            binding_wx_btn.setText("绑定");

        }

    }
    /**
     * Same painting rules as defaultWx, applied to the Weibo views and drawables.
     */
    public void defaultWb(String nickname, int status) {
        if (status == 1) {
            binding_wb_tv.setText("已绑定 " + nickname);
            binding_wb_iv.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_wb_bind_icon));
            binding_wb_btn.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_bg_gray));
            binding_wb_btn.setText("解绑");
            if(StringUtils.isEmpty(mobile)||mobile.equals("null")) {
                binding_wb_ll.setVisibility(View.GONE);
            }
        } else if (status == 0) {
            binding_wb_tv.setText("");
            binding_wb_iv.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_wb_unbind_icon));
            binding_wb_btn.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_bg_o));
            binding_wb_btn.setText("绑定");

        }

    }
    /**
     * Same painting rules as defaultWx, applied to the QQ views and drawables.
     */
    public void defaultQq(String nickname, int status) {
        if (status == 1) {
            binding_qq_tv.setText("已绑定 " + nickname);
            binding_qq_iv.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_qq_bind_icon));
            binding_qq_btn.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_bg_gray));
            binding_qq_btn.setText("解绑");
            if(StringUtils.isEmpty(mobile)||mobile.equals("null")) {
                binding_qq_ll.setVisibility(View.GONE);
            }
        } else if (status == 0) {
            binding_qq_tv.setText("");
            binding_qq_iv.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_qq_unbind_icon));
            binding_qq_btn.setBackground(mContext.getResources().getDrawable(R.drawable.account_binding_bg_o));
            binding_qq_btn.setText("绑定");

        }

    }


    /**
     * Each button follows the same steps. If the client app is not installed, a toast appears and
     * nothing else happens. With status 1, the user confirms before unbinding. Otherwise the
     * platform login starts, ending in a bind request. Status is read at click time, so a click
     * made before the query reply arrives sees 0 and starts binding.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.binding_wx_btn:
                // The WeChat client's package must be installed for both binding and unbinding.
                if(AppUtils.isInstallApp("com.tencent.mm"))
                {
                    if(wx_status == 1){

                        // The confirmation dialog uses the islogin_item layout.
                        // setOutCancel(false) keeps a touch outside from closing it, so the user
                        // must press cancel or ok.
                        NiceDialog.init().setLayoutId(R.layout.islogin_item).setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                holder.setText(R.id.title, "提示");
                                holder.setText(R.id.message, "您确定要解绑微信吗？");
                                holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The request is sent before the dialog is dismissed, and
                                        // its reply repaints the row later.
                                        unbindingMessage(wx_status,"weixin");
                                        dialog.dismiss();

                                    }
                                });
                            }
                        }).setAnimStyle(R.style.EnterExitAnimation).setMargin(60).setOutCancel(false).show(getSupportFragmentManager());



                    }else {

                        // Wechat.NAME selects the login platform. "weixin" is the type string that
                        // the server request and the reply branches compare against.
                        loginPlatform(Wechat.NAME,"weixin",wx_status);
                    }


                }else {
                    ToastUtils.showShort("请先安装微信");
                }

                break;
            case R.id.binding_qq_btn:
                // Same flow as WeChat, checked against the QQ client's package and using the "qq"
                // type.
                if(AppUtils.isInstallApp("com.tencent.mobileqq"))
                {
                    if(qq_status == 1){

                        NiceDialog.init().setLayoutId(R.layout.islogin_item).setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                holder.setText(R.id.title, "提示");
                                holder.setText(R.id.message, "您确定要解绑QQ吗？");
                                holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        unbindingMessage(qq_status,"qq");
                                        dialog.dismiss();

                                    }
                                });
                            }
                        }).setAnimStyle(R.style.EnterExitAnimation).setOutCancel(false).setMargin(60).show(getSupportFragmentManager());

                    }else {

                        // QQ.NAME selects the login platform and "qq" tags the bind request and
                        // reply.
                        loginPlatform(QQ.NAME,"qq",qq_status);
                    }

                }else{
                                ToastUtils.showShort("请先安装QQ");
                }

                break;
            case R.id.binding_wb_btn:
                // Same flow as WeChat, checked against the Weibo client's package and using the
                // "weibo" type.
                if(AppUtils.isInstallApp("com.sina.weibo"))
                {
                    if(wb_status == 1){
                                NiceDialog.init().setLayoutId(R.layout.islogin_item).setConvertListener(new ViewConvertListener() {
                                    @Override
                                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                        holder.setText(R.id.title, "提示");
                                        holder.setText(R.id.message, "您确定要解绑微博吗？");
                                        holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                unbindingMessage(wb_status,"weibo");
                                                dialog.dismiss();

                                            }
                                        });
                                    }
                                }).setAnimStyle(R.style.EnterExitAnimation).setOutCancel(false).setMargin(60).show(getSupportFragmentManager());

                    }else {

                        // SinaWeibo.NAME selects the login platform and "weibo" tags the bind
                        // request and reply.
                        loginPlatform(SinaWeibo.NAME,"weibo",wb_status);

                    }

                }else{
                     ToastUtils.showShort("请先安装微博");
                }

                break;
        }
    }
    /**
     * 登录社交平台
     *
     * @param platformName 平台的名称
     */
    private void loginPlatform(String platformName, String type, int al_status) {
        // The progress dialog is dismissed by the bind request callbacks started in onRegister,
        // or by LoginApi when authorisation fails or is cancelled.
        progressDialog.show();

        // A new LoginApi is built on each click. Its listener captures type, so the bind reply
        // knows which row to update.
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                // Nothing from res is used here; the bind request is built in onRegister from the
                // UserInfo fields.
                Log.e("LLL", "");
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                // Posts open_id from info.userID, unionid, nickname, and headimgurl from
                // info.icon, along with the stored user id and token. al_status is fixed at "1".
                // The same URL serves all three platforms, and type tells them apart.
                OkHttpUtils.post().url("https://www.travelapp.example/app/Binding/Wechat").addParams("type", type).addParams("al_status", "1").addParams("open_id", info.userID).addParams("unionid", info.unionid).addParams("nickname", info.nickname).addParams("headimgurl", info.icon).addParams("al_user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID)).addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN)).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once into a String, which onResponse then parses; an
                        // OkHttp response body can be consumed only once.
                        String string = response.body().string().toString();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        // Closes the progress dialog opened in loginPlatform when the bind request
                        // fails at the network level.
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        try {
                            JSONObject object = new JSONObject(response.toString());
                            LogUtils.e(object.toString());
                            ToastUtils.showShort(object.getString("msg"));
                            // On 330, the local status becomes 1 and only that row is repainted,
                            // using the nickname from the login rather than from the server. Other
                            // statuses change nothing after the toast.
                            if(object.getInt("status")== 330){
                                if(type.equals("weixin")){
                                    wx_status= 1;
                                    defaultWx(info.nickname, AccountBindingActivity.this.wx_status);
                                }else if(type.equals("weibo")){
                                    wb_status= 1;
                                    defaultWb(info.nickname, AccountBindingActivity.this.wb_status);
                                }else if(type.equals("qq")){
                                    qq_status= 1;
                                    defaultQq(info.nickname, AccountBindingActivity.this.qq_status);
                                }
                            }
                            // The dismiss comes after the status branch, so it runs for every
                            // reply that parses, successful or not.
                            progressDialog.safeDismiss();
                                                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            }
        });
        //登陆成功后直接获取用户信息
        api.login(AccountBindingActivity.this);
    }

    /**
     * Sends an unbind for the given type, and the request's al_status is always "0". The progress
     * dialog stays up until a reply or an error arrives.
     */
    public void unbindingMessage(int al_status, String type) {
        progressDialog.show();

        // Carries the same stored user id and token as the query and bind requests.
        OkHttpUtils.post().url("https://www.travelapp.example/app/binding/exits").addParams("type", type).addParams("al_status", "0").addParams("al_user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID)).addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                progressDialog.safeDismiss();

            }

            @Override
            public void onResponse(String response, int id) {
                //解析
                try {
                    // The msg is toasted before the status is checked, so the user sees the
                    // server's text for both success and failure.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    // On 330, the status field is reset to 0 and that row is repainted with an
                    // empty nickname. This restores the 绑定 label and the unbound icon.
                    if (jsonObject.getInt("status") == 330) {
                        if(type.equals("weixin")){
                            wx_status = 0;
                            defaultWx("", AccountBindingActivity.this.wx_status);
                        }else if(type.equals("qq")){
                            qq_status = 0;
                            defaultQq("", AccountBindingActivity.this.qq_status);
                        }else if(type.equals("weibo")){
                            wb_status = 0;
                            defaultWb("", AccountBindingActivity.this.wb_status);
                        }

                            }
                    // As in the bind reply, the dialog closes for any reply that parses; network
                    // errors close it in onError.
                    progressDialog.safeDismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
