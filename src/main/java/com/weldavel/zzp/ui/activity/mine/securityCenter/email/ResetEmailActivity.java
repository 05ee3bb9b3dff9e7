/*
 * Shows the activity_reset_email layout through the base activity's hooks; afterOnCreate adds no
 * setup of its own.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.email;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

/**
 * 修改过邮箱
 */
public class ResetEmailActivity extends BaseStatusMActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_email;
	}

	@Override
	protected void afterOnCreate() {


    }



}
