/*
 * Menu screen for publishing. It sets the header title and routes taps to one handler, which
 * closes the screen on back or opens the article or the question publishing screen.
 */
package com.weldavel.zzp.ui.activity.mine.release;

import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

public class MyReleaseActivity extends BaseStatusMActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    public void initView()
    {
        TextView view_head_title=(TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("发布文章");
        findViewById(R.id.release_article_tv).setOnClickListener(this);
        findViewById(R.id.release_questions_tv).setOnClickListener(this);
        findViewById(R.id.view_head_back).setOnClickListener(this);
    }
    /**
     * One listener serves all three views and dispatches by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case  R.id.view_head_back:
                finish();
                break;
            case R.id.release_article_tv:
                // Opened through the base class's startAct, without a request code, so no result
                // comes back here.
                startAct(ReleaseArticleActivity.class);
                break;
            case R.id.release_questions_tv:
                startAct(ReleaseQuestionActivity.class);
                break;
        }
    }
}
