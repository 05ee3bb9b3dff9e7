/*
 * Drives the forgot-password screens with Robolectric against the TestServer rule, checking
 * toasts, started intents and the server's stored data. The second test walks the whole chain: it
 * asks for a code, reads it from the server's sms record, tries a wrong one, then resets the
 * password and confirms the change by logging in.
 */
package com.weldavel.zzp;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.weldavel.zzp.ui.activity.login.ForgetPasswordActivity;
import com.weldavel.zzp.ui.activity.login.ForgetPasswordResetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J32 忘记密码：手机号 → 验证码 → 设新密码 */
@RunWith(RobolectricTestRunner.class)
public class AccountForgetPasswordTest {

    private static final String MOBILE = "13800000000";

    @Rule
    public final TestServer server = new TestServer();

    /**
     * Posts the credentials straight to the server and returns its status, so the tests compare
     * statuses rather than screens.
     */
    private int login(String password) throws Exception {
        return server.post("/app/Login/login", "mobile", MOBILE, "password", password).get("status").getAsInt();
    }

    @Test
    public void wrongPhoneNumberSendsNothing() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.forget_pwd_phone_et, "12345");
        activity.findViewById(R.id.forget_pwd_get_code_tv).performClick();
        TestServer.idle();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // An empty sms object shows that no code was stored for any number.
        assertEquals(0, server.data().getAsJsonObject("sms").size());
    }

    @Test
    public void smsCodeOpensResetAndResetChangesPassword() throws Exception {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.forget_pwd_phone_et, MOBILE);
        activity.findViewById(R.id.forget_pwd_get_code_tv).performClick();
        TestServer.idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        JsonObject sms = server.data().getAsJsonObject("sms");
        String code = sms.get(MOBILE).getAsString();

        // Chooses a code that is guaranteed to differ from the real one, whatever the server
        // generated.
        type(activity, R.id.forget_pwd_input_code_et, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.forget_pwd_next_tv).performClick();
        TestServer.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.forget_pwd_input_code_et, code);
        activity.findViewById(R.id.forget_pwd_next_tv).performClick();
        TestServer.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPasswordResetActivity.class.getName(), next.getComponent().getClassName());
        // The reset screen below is built from this same intent, so it receives the same phone
        // extra.
        assertEquals(MOBILE, next.getStringExtra("phone"));

        ForgetPasswordResetActivity reset = Robolectric.buildActivity(ForgetPasswordResetActivity.class, next).setup().get();
        type(reset, R.id.setting_password_et, "654321");
        type(reset, R.id.setting_password_again_et, "654321");
        reset.findViewById(R.id.setting_password_finish_tv).performClick();
        TestServer.idle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1004, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
        // The old and the new password must now get different statuses, 201 and 330 respectively.
        assertEquals(201, login("123456"));
        assertEquals(330, login("654321"));
    }
}
