package com.weldavel.zzp;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.othershe.nicedialog.BaseNiceDialog;
import com.weldavel.zzp.ui.activity.login.LoginActivity;
import com.weldavel.zzp.ui.activity.mine.message.HelpQuestionDetailActivity;
import com.weldavel.zzp.widget.IsloginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    /** A registered screen on the base activity opens with the app theme and shows its layout. */
    @Test
    public void helpQuestionDetailShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(HelpQuestionDetailActivity.class).setup().get();
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("常见问题详情"));
    }

    /** The not-signed-in dialog that screens show on 203 leads to the sign-in screen. */
    @Test
    public void isloginDialogOpensLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(HelpQuestionDetailActivity.class).setup().get();
        BaseNiceDialog dialog = IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false)
                .show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("您还未登录"));
        dialog.getDialog().findViewById(R.id.ok).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
