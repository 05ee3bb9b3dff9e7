/*
 * Assigns NewMineCouponActivity's header, pager, tab and frame views to its fields through
 * ButterKnife, and clears them again on unbind. The one-argument constructor looks the views up
 * under the activity window's decor view. Utils.findRequiredView and findRequiredViewAsType throw
 * when an id is missing or the view has the wrong type, and the message names the field.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class NewMineCouponActivity_ViewBinding implements Unbinder {
    private NewMineCouponActivity target;

    @UiThread
    public NewMineCouponActivity_ViewBinding(NewMineCouponActivity target) {
        // Passes the decor view on, so each id is searched in the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMineCouponActivity_ViewBinding(NewMineCouponActivity target, View source) {
        // target is kept only so that unbind can null the same fields later.
        this.target = target;

        target.viewHeadBack = Utils.findRequiredViewAsType(source, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
        target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
        target.viewHeadShare = Utils.findRequiredViewAsType(source, R.id.view_head_share, "field 'viewHeadShare'", ImageView.class);
        target.viewHeadCollect = Utils.findRequiredViewAsType(source, R.id.view_head_collect, "field 'viewHeadCollect'", ImageView.class);
        target.viewHeadCancel = Utils.findRequiredViewAsType(source, R.id.view_head_cancel, "field 'viewHeadCancel'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.vOne = Utils.findRequiredView(source, R.id.v_one, "field 'vOne'");
        target.vTwo = Utils.findRequiredView(source, R.id.v_two, "field 'vTwo'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMineCouponActivity target = this.target;
        // unbind works once. The first call drops target, and any later call fails with
        // IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the view references that the activity holds.
        target.viewHeadBack = null;
        target.viewHeadTitle = null;
        target.viewHeadShare = null;
        target.viewHeadCollect = null;
        target.viewHeadCancel = null;
        target.viewpager = null;
        target.vOne = null;
        target.vTwo = null;
        target.tabLayout = null;
        target.flLayout = null;
    }
}
