/*
 * Activity that hands its base class the member order detail layout resource and adds no setup of
 * its own.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

public class MemberOrderDetailActivity extends BaseStatusMActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_order_detail;
    }

    @Override
    protected void afterOnCreate() {

    }
}
