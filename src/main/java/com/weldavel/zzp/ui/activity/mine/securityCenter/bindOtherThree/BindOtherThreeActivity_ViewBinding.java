/*
 * Connects each @BindView field of BindOtherThreeActivity to its view by id, and clears those
 * references again. The one-argument constructor takes the activity window's decor view and
 * delegates to the two-argument one. That constructor looks up all twenty views with
 * findRequiredViewAsType, so a missing id or a wrong view type fails at bind time rather than on
 * first use. unbind nulls every field and the stored target, so each instance can be unbound only
 * once.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.bindOtherThree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class BindOtherThreeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private BindOtherThreeActivity target;

    @UiThread
    public BindOtherThreeActivity_ViewBinding(BindOtherThreeActivity target) {
        // Searching from the decor view covers everything set as the window's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindOtherThreeActivity_ViewBinding(BindOtherThreeActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when the id is absent or the
        // view has another type.
        target.viewHeadBack = Utils.findRequiredViewAsType(source, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
        target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
        target.viewHeadShare = Utils.findRequiredViewAsType(source, R.id.view_head_share, "field 'viewHeadShare'", ImageView.class);
        target.viewHeadCollect = Utils.findRequiredViewAsType(source, R.id.view_head_collect, "field 'viewHeadCollect'", ImageView.class);
        target.viewHeadCancel = Utils.findRequiredViewAsType(source, R.id.view_head_cancel, "field 'viewHeadCancel'", TextView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.ivWechatBind = Utils.findRequiredViewAsType(source, R.id.iv_wechat_bind, "field 'ivWechatBind'", ImageView.class);
        target.cdWechatBind = Utils.findRequiredViewAsType(source, R.id.cd_wechat_bind, "field 'cdWechatBind'", CardView.class);
        target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.ivQqBind = Utils.findRequiredViewAsType(source, R.id.iv_qq_bind, "field 'ivQqBind'", ImageView.class);
        target.cdQqBind = Utils.findRequiredViewAsType(source, R.id.cd_qq_bind, "field 'cdQqBind'", CardView.class);
        target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
        target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
        target.ivWeiboBind = Utils.findRequiredViewAsType(source, R.id.iv_weibo_bind, "field 'ivWeiboBind'", ImageView.class);
        target.cdWeiboBind = Utils.findRequiredViewAsType(source, R.id.cd_weibo_bind, "field 'cdWeiboBind'", CardView.class);
        target.tvWecahtBind = Utils.findRequiredViewAsType(source, R.id.tv_wechat_bind, "field 'tvWecahtBind'", TextView.class);
        target.tvQQBind = Utils.findRequiredViewAsType(source, R.id.tv_qq_bind, "field 'tvQQBind'", TextView.class);
        target.tvWeiboBind = Utils.findRequiredViewAsType(source, R.id.tv_weibo_bind, "field 'tvWeiboBind'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindOtherThreeActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the instance is marked spent even while the
        // field resets are still running.
        this.target = null;

        // After this point the activity's fields no longer point at the views, so code that reads
        // them must not run after unbind.
        target.viewHeadBack = null;
        target.viewHeadTitle = null;
        target.viewHeadShare = null;
        target.viewHeadCollect = null;
        target.viewHeadCancel = null;
        target.ivWechat = null;
        target.tvWechat = null;
        target.ivWechatBind = null;
        target.cdWechatBind = null;
        target.ivQq = null;
        target.tvQq = null;
        target.ivQqBind = null;
        target.cdQqBind = null;
        target.ivWeibo = null;
        target.tvWeibo = null;
        target.ivWeiboBind = null;
        target.cdWeiboBind = null;
        target.tvWecahtBind = null;
        target.tvQQBind = null;
        target.tvWeiboBind = null;
    }
}
