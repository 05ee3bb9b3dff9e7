package com.weldavel.zzp;

import android.app.Activity;

import com.weldavel.zzp.ui.activity.mine.message.HelpQuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    /** A registered screen on the base activity opens with the app theme and shows its layout. */
    @Test
    public void helpQuestionDetailShowsItsTitle() {
        // setup() drives create, start, post-create and resume, so the theme and layout are
        // applied before the view tree is read.
        Activity activity = Robolectric.buildActivity(HelpQuestionDetailActivity.class).setup().get();
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("常见问题详情"));
    }
}
