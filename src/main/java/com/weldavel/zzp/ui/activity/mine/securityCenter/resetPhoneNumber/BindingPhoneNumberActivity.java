/*
 * Screen that only inflates its binding-phone layout; its post-creation hook is empty, so it adds
 * no behavior.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.resetPhoneNumber;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

public class BindingPhoneNumberActivity extends BaseStatusMActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone_number;
    }

    @Override
    protected void afterOnCreate() {

    }
}
