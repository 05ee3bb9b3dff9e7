/*
 * Help question detail screen that only names its layout resource and adds no setup after
 * creation.
 */
package com.weldavel.zzp.ui.activity.mine.message;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

/**
 * 常见问题详情
 */
public class HelpQuestionDetailActivity extends BaseStatusMActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_question_detail;
    }

    /**
     * Empty, so this class binds no views and loads no data after creation.
     */
    @Override
    protected void afterOnCreate() {

    }
}
