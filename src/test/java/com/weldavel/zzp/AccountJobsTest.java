/*
 * Drives the account screens end to end under Robolectric against the TestServer rule, whose JSON
 * data each test reads back to confirm what the app sent. Most tests call server.signIn first.
 * Each then builds an activity from an intent carrying its extras, enters text and clicks, and
 * waits for a toast or for the activity to finish. Only then does it assert on the server record
 * and on the values SPUtils stored. Multi-screen flows build each next activity from the intent
 * the previous one started, so every screen sees the extras its predecessor chose. Verification
 * codes are never typed from memory; they are read from the sms map the server keeps per account.
 */
package com.weldavel.zzp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.login.LoginApi;
import com.weldavel.zzp.login.UserInfo;
import com.weldavel.zzp.ui.activity.login.LoginActivity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleStateActivity;
import com.weldavel.zzp.ui.activity.mine.message.AccountBindingActivity;
import com.weldavel.zzp.ui.activity.mine.message.MessageActivity;
import com.weldavel.zzp.ui.activity.mine.message.ResetMessageActivity;
import com.weldavel.zzp.ui.activity.mine.order.CallCenterActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.bindOtherThree.BindOtherThreeActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.email.BindingEmailActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.email.ResetEmailActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.email.VerifyOldEmailActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.realName.RealNameActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.resetPassword.SettingNewPasswordActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.resetPhoneNumber.MyPhoneActivity;
import com.weldavel.zzp.utils.wsxx.WsxxDialogUtils;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit builds a new test-class instance for every test, so each test gets its own rule object
     * through this field initializer.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Reads the first entry of the users array; every assertion here on stored profile fields
     * (token, mobile, password, email, nickname, real_status, pay_pwd) goes through this record,
     * so the signed-in account is taken to be that entry.
     */
    private JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Returns the code the server recorded for that phone number or email; each test calls it only
     * after awaitToast has confirmed the matching send-code click.
     */
    private String code(String account) {
        return server.data().getAsJsonObject("sms").get(account).getAsString();
    }

    /**
     * Waits until the most recent toast text equals text; calling text.equals(...) rather than the
     * reverse keeps a null latest toast from throwing while nothing has been shown yet.
     */
    private static void awaitToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J30 手机号 + 密码登录：SPUtils 记下服务端发的 user_id、token */
    @Test
    public void signInWithPhoneAndPassword() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // text is typed into them.
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_phone_et, "13800000000");
        type(a, R.id.login_pwd_et, "123456");
        a.findViewById(R.id.login_tv).performClick();
        // Login completes asynchronously; the activity finishing is the signal that the response
        // was handled and the preferences written.
        TestServer.waitFor(a::isFinishing);
        // The stored id, token and name must match what the server holds for the user, not values
        // built by the test.
        assertEquals("1", SPUtils.getInstance().getString(Cons.SP_USER_ID));
        assertEquals(user().get("token").getAsString(), SPUtils.getInstance().getString(Cons.SP_USER_TOKEN));
        assertEquals("测试用户", SPUtils.getInstance().getString(Cons.SP_USER_NAME));
    }

    /** J31 QQ 登录：ShareSDK 替身拒绝，走出错分支，什么也不存；拿到授权资料时经 other_login 登录 */
    @Test
    public void qqSignInEndsInTheErrorBranch() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_qq_tv).performClick();
        // The error toast shows the sign-in stopped before any request: the activity stays open
        // and the stored user id stays at SPUtils' empty default.
        awaitToast("caught error: 暂不支持第三方登录");
        assertFalse(a.isFinishing());
        assertEquals("", SPUtils.getInstance().getString(Cons.SP_USER_ID));
        // Passing a UserInfo straight to loadOtherLoginMessage exercises the path taken once
        // third-party profile data is available, skipping the refused authorization; the nickname
        // then becomes the stored user name.
        UserInfo info = new UserInfo();
        info.userID = "qq-open-1";
        info.nickname = "QQ用户";
        ((LoginActivity) a).loadOtherLoginMessage(info);
        TestServer.waitFor(a::isFinishing);
        assertEquals("QQ用户", SPUtils.getInstance().getString(Cons.SP_USER_NAME));
    }

    /** J33 完善信息：手机号 + 短信验证码 + 密码，服务端记下，宿主页关闭 */
    @Test
    public void completeAccountInfo() throws Exception {
        // ResetEmailActivity is used only as a FragmentActivity host whose fragment manager the
        // dialog needs; its finishing is what the test waits for.
        server.signIn();
        Activity host = Robolectric.buildActivity(ResetEmailActivity.class).setup().get();
        WsxxDialogUtils.wsxxDialog(host, ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager());
        // The dialog is read through ShadowDialog only after idle, so the one just requested is
        // the latest.
        TestServer.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wsxx_phone_et)).setText("13900000001");
        dialog.findViewById(R.id.wsxx_get_code_tv).performClick();
        awaitToast("验证码已发送");
        ((EditText) dialog.findViewById(R.id.wsxx_input_code_et)).setText(code("13900000001"));
        ((EditText) dialog.findViewById(R.id.wsxx_password_et)).setText("654321");
        ((EditText) dialog.findViewById(R.id.wsxx_again_password_et)).setText("654321");
        // Both password fields hold the same value; afterwards the server record has the new
        // mobile and password, and the phone is also kept locally.
        dialog.findViewById(R.id.wsxx_binding_tv).performClick();
        TestServer.waitFor(host::isFinishing);
        assertEquals("13900000001", user().get("mobile").getAsString());
        assertEquals("654321", user().get("password").getAsString());
        assertEquals("13900000001", SPUtils.getInstance().getString(Cons.SP_USER_PHONE));
    }

    /** J34 换手机：先验原手机，再绑新手机 */
    @Test
    public void changePhone() throws Exception {
        server.signIn();
        // These extras make VerifyOldEmailActivity act on the current phone 13800000000, the
        // account whose sms code is read below.
        Intent verify = new Intent().putExtra("account", "13800000000").putExtra("type", "phone")
                .putExtra("current", "bind").putExtra("style", "phone");
        Activity a = Robolectric.buildActivity(VerifyOldEmailActivity.class, verify).setup().get();
        a.findViewById(R.id.old_email_code_tv).performClick();
        awaitToast("验证码已发送");
        type(a, R.id.old_email_code_et, code("13800000000"));
        a.findViewById(R.id.old_email_finish_tv).performClick();
        // The next screen starts only after the code check returns, so the test waits with
        // peekNextStartedActivity, which leaves the intent queued, and then consumes it with
        // getNextStartedActivity.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BindingEmailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("phone", next.getStringExtra("style"));

        // Building the second screen from the captured intent carries style=phone across, so
        // BindingEmailActivity binds a phone number instead of an email.
        Activity b = Robolectric.buildActivity(BindingEmailActivity.class, next).setup().get();
        type(b, R.id.binding_email_account_et, "13700000002");
        b.findViewById(R.id.binding_email_code_tv).performClick();
        awaitToast("验证码已发送");
        type(b, R.id.binding_email_code_et, code("13700000002"));
        b.findViewById(R.id.binding_email_finish_tv).performClick();
        TestServer.waitFor(b::isFinishing);
        // Result code 1004 is set before finishing, and the new number lands both in the server
        // record and in SP_USER_PHONE.
        assertEquals(1004, shadowOf(b).getResultCode());
        assertEquals("13700000002", user().get("mobile").getAsString());
        assertEquals("13700000002", SPUtils.getInstance().getString(Cons.SP_USER_PHONE));
    }

    /** J34 首次绑定邮箱：MyPhone → BindingEmail(bindEmail)，邮箱验证码 352 */
    @Test
    public void bindEmail() throws Exception {
        server.signIn();
        // The text and style extras put MyPhoneActivity in its unbound-email state; the click
        // starts the next screen directly, so its intent is read without waiting.
        Intent start = new Intent().putExtra("text", "您还未绑定邮箱").putExtra("style", "email");
        Activity a = Robolectric.buildActivity(MyPhoneActivity.class, start).setup().get();
        a.findViewById(R.id.not_binding_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("bindEmail", next.getStringExtra("style"));

        Activity b = Robolectric.buildActivity(BindingEmailActivity.class, next).setup().get();
        assertEquals("绑定邮箱", ((TextView) b.findViewById(R.id.view_head_title)).getText().toString());
        type(b, R.id.binding_email_account_et, "me@example.com");
        b.findViewById(R.id.binding_email_code_tv).performClick();
        awaitToast("验证码已发送到邮箱");
        // A code of "0" is refused with a toast and no email field is added, showing the bind
        // stores nothing until the code matches.
        type(b, R.id.binding_email_code_et, "0");
        b.findViewById(R.id.binding_email_finish_tv).performClick();
        awaitToast("验证码错误");
        assertFalse(user().has("email"));
        type(b, R.id.binding_email_code_et, code("me@example.com"));
        b.findViewById(R.id.binding_email_finish_tv).performClick();
        TestServer.waitFor(b::isFinishing);
        assertEquals("me@example.com", user().get("email").getAsString());
    }

    /** J35 改登录密码：SettingNewPassword(style=account) → /security/ok_pwd */
    @Test
    public void changeLoginPassword() throws Exception {
        server.signIn();
        // style=account selects the login-password path, and success writes abc123 as the user's
        // password; shortPasswordIsRefused opens the same screen with style=password.
        Activity a = Robolectric.buildActivity(SettingNewPasswordActivity.class,
                new Intent().putExtra("style", "account")).setup().get();
        type(a, R.id.setting_password_et, "abc123");
        type(a, R.id.setting_password_again_et, "abc123");
        a.findViewById(R.id.setting_password_finish_tv).performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals(1004, shadowOf(a).getResultCode());
        assertEquals("abc123", user().get("password").getAsString());
    }

    /** 密码 6-12 位：太短就不发请求 */
    @Test
    public void shortPasswordIsRefused() throws Exception {
        server.signIn();
        Activity a = Robolectric.buildActivity(SettingNewPasswordActivity.class,
                new Intent().putExtra("style", "password")).setup().get();
        // "123" has three characters, below the six-character minimum, so the check fails before
        // any request.
        type(a, R.id.setting_password_et, "123");
        type(a, R.id.setting_password_again_et, "123");
        a.findViewById(R.id.setting_password_finish_tv).performClick();
        // Asserted at once with no waiting because the length check is local; nothing reaches the
        // server, so no pay_pwd field appears.
        assertEquals("请填写6-12位数的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(user().has("pay_pwd"));
    }

    /** J36 实名认证：从相册选照片；两面照片（已裁好）上传 */
    @Test
    public void realNameUploadsBothPhotos() throws Exception {
        server.signIn();
        // Writes both ID photos as three-byte files into the app's external files dir, so the
        // commit has both sides ready without the picker returning anything.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        for (String name : new String[]{"front_photo.jpg", "reverse_photo.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        Activity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // Storage permission is granted before the photo tap, so choosing from the album can go on
        // to the gallery pick.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.real_name_front_iv).performClick();
        TestServer.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.head_photo_tv).performClick();
        // Only checks that choosing from the album fires ACTION_PICK; no picked result is
        // delivered back.
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());

        // Commit uploads the two files written above; success sets real_status to 1 on the server
        // and finishes the activity.
        a.findViewById(R.id.commit_info_tv).performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user().get("real_status").getAsInt());
        // 证件照只在应用自己的目录里，上传成功后删掉
        assertFalse(new File(dir, "front_photo.jpg").exists() || new File(dir, "reverse_photo.jpg").exists());
    }

    /** J37 改昵称 */
    @Test
    public void editNickname() throws Exception {
        server.signIn();
        // The style extra carries the current nickname, which prefills reset_message_et as the
        // next assertion confirms.
        Intent start = new Intent().putExtra("type", "nickname").putExtra("style", "测试用户");
        Activity a = Robolectric.buildActivity(ResetMessageActivity.class, start).setup().get();
        assertEquals("测试用户", ((EditText) a.findViewById(R.id.reset_message_et)).getText().toString());
        type(a, R.id.reset_message_et, "新名字");
        // view_head_cancel is the header button that submits the edit on this screen; the activity
        // finishes with result 1004 once the server has the new nickname.
        a.findViewById(R.id.view_head_cancel).performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals(1004, shadowOf(a).getResultCode());
        assertEquals("新名字", user().get("nickname").getAsString());
    }

    /** J38 第三方绑定：列出已绑的微信并解绑；QQ 授权由替身拒绝，不绑定 */
    @Test
    public void unbindWechatAndQqRefused() throws Exception {
        server.signIn();
        // The type extra carries the phone number; the screen lists the existing WeChat binding
        // from the server data.
        Activity old = open(AccountBindingActivity.class, new Intent().putExtra("type", "13800000000"));
        assertEquals("已绑定 微信用户", text(old, R.id.binding_wx_tv));
        Activity a = open(BindOtherThreeActivity.class);
        TextView wechat = a.findViewById(R.id.tv_wechat_bind);
        TextView qq = a.findViewById(R.id.tv_qq_bind);
        assertEquals("解绑", wechat.getText().toString());
        assertEquals("绑定", qq.getText().toString());

        // Unbinding goes through the confirm dialog; after success the label flips back to 绑定 and
        // the server's bindings array is empty.
        a.findViewById(R.id.cd_wechat_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_comfirm).performClick();
        awaitToast("解绑成功");
        assertEquals("绑定", wechat.getText().toString());
        assertEquals(0, server.data().getAsJsonArray("bindings").size());

        // Registering a package under this name with the shadow package manager lets the
        // cd_qq_bind click proceed to authorization, which then fails with the caught-error toast
        // and leaves the label unchanged.
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(a.getPackageManager()).installPackage(qqApp);
        a.findViewById(R.id.cd_qq_bind).performClick();
        awaitToast("caught error: 暂不支持第三方登录");
        assertEquals("绑定", qq.getText().toString());

        // 授权取消（消息 1）时绑定页的进度框也关掉
        LoadingProgressDialog progress = ReflectionHelpers.getField(old, "progressDialog");
        // The binding screen's private progressDialog is fetched by reflection and shown; after
        // login(old) ties LoginApi to that activity, handling a message with what set to 1 must
        // hide it.
        progress.show();
        LoginApi api = new LoginApi();
        api.login(old);
        api.handleMessage(Message.obtain(null, 1));
        assertFalse(progress.isShowing());
    }

    /** J40 客服中心：网页打开传入的客服地址 */
    @Test
    public void callCenterOpensTheServicePage() {
        // No sign-in is needed; the service extra is loaded into call_center_wb unchanged and the
        // header reads 客服中心.
        Intent start = new Intent().putExtra("service", "https://www.example.com/service");
        Activity a = Robolectric.buildActivity(CallCenterActivity.class, start).setup().get();
        assertEquals("客服中心", ((TextView) a.findViewById(R.id.view_head_title)).getText().toString());
        WebView web = a.findViewById(R.id.call_center_wb);
        assertEquals("https://www.example.com/service", shadowOf(web).getLastLoadedUrl());
    }

    /** J39 消息：新的在前；点未读的点赞先标已读再打开攻略，重开列表仍是已读；未读的订单消息打开售后 */
    @Test
    public void readMessages() throws Exception {
        server.signIn();
        Activity a = open(MessageActivity.class);
        ListView list = a.findViewById(R.id.mine_messages_rv);
        // One leading row plus three messages, so getView(1) is the newest message, the unread
        // like.
        assertEquals(1 + 3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("旅行家赞了您的攻略", ((TextView) row.findViewById(R.id.message_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_not_read_v).getVisibility());

        // The click marks the row read before opening GuidesDetailActivity with post_id 101; the
        // reopened list shows the unread dot gone, so the read state reached the server.
        list.performItemClick(row, 1, 1);
        TestServer.idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GuidesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("post_id"));

        // messages[0] is the oldest and sits at row 3 in the newest-first list, so giving it
        // cate_id order makes the row-3 click open AfterSaleStateActivity.
        server.data().getAsJsonArray("messages").get(0).getAsJsonObject().addProperty("cate_id", "order");
        Activity again = open(MessageActivity.class);
        ListView list2 = again.findViewById(R.id.mine_messages_rv);
        assertEquals(View.GONE, list2.getAdapter().getView(1, null, list2).findViewById(R.id.message_not_read_v).getVisibility());
        list2.performItemClick(null, 3, 3);
        TestServer.idle();
        assertEquals(AfterSaleStateActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // 已读的问答消息也打开问答
        server.data().getAsJsonArray("messages").get(1).getAsJsonObject().addProperty("cate_id", "4");
        // Likewise messages[1] is row 2; with cate_id 4 and already read, it still opens
        // QuestionsDetailActivity.
        Activity third = open(MessageActivity.class);
        ((ListView) third.findViewById(R.id.mine_messages_rv)).performItemClick(null, 2, 2);
        TestServer.idle();
        assertEquals(QuestionsDetailActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
