/*
 * Connects OrderSelectCouponActivity to its layout: each annotated field is looked up by id and
 * cast to its declared type, and the back and confirm views get click listeners that call
 * onViewClicked. Lookups go through ButterKnife's required-view helpers, which fail immediately if
 * an id is missing or has the wrong type. unbind reverses all of it.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class OrderSelectCouponActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to detect a second call.
   */
  private OrderSelectCouponActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View headBackView;

  private View confirmView;

  @UiThread
  public OrderSelectCouponActivity_ViewBinding(OrderSelectCouponActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSelectCouponActivity_ViewBinding(final OrderSelectCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    headBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm does not
    // call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    target.viewHeadShare = Utils.findRequiredViewAsType(source, R.id.view_head_share, "field 'viewHeadShare'", ImageView.class);
    target.viewHeadCollect = Utils.findRequiredViewAsType(source, R.id.view_head_collect, "field 'viewHeadCollect'", ImageView.class);
    target.viewHeadCancel = Utils.findRequiredViewAsType(source, R.id.view_head_cancel, "field 'viewHeadCancel'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", RelativeLayout.class);
    target.flHint = Utils.findRequiredViewAsType(source, R.id.fl_hint, "field 'flHint'", FrameLayout.class);
    target.rvSelectCoupon = Utils.findRequiredViewAsType(source, R.id.rv_select_coupon, "field 'rvSelectCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSelectCouponActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeadBack = null;
    target.viewHeadTitle = null;
    target.viewHeadShare = null;
    target.viewHeadCollect = null;
    target.viewHeadCancel = null;
    target.llHead = null;
    target.flHint = null;
    target.rvSelectCoupon = null;
    target.tvConfirm = null;

    // Listeners are detached so the views stop holding references back to the activity.
    headBackView.setOnClickListener(null);
    headBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
