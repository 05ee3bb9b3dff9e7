package com.weldavel.zzp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavel.zzp.ui.activity.mine.message.HelpQuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    /** A registered screen on the base activity opens with the app theme and shows its layout. */
    @Test
    public void helpQuestionDetailShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(HelpQuestionDetailActivity.class).setup().get();
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("常见问题详情"));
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
