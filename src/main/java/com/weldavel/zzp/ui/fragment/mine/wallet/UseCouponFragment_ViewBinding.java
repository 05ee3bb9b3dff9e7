/*
 * Looks up the fragment's RecyclerView and TwinklingRefreshLayout by id inside the given root view
 * and stores them in the fragment's fields, and unbind clears those fields again. The constructor
 * needs the inflated view, and unbind may run only once per binding.
 */
package com.weldavel.zzp.ui.fragment.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldavel.zzp.R;

public class UseCouponFragment_ViewBinding implements Unbinder {
  private UseCouponFragment target;

  @UiThread
  public UseCouponFragment_ViewBinding(UseCouponFragment target, View source) {
    this.target = target;

    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.tlRefresh = Utils.findRequiredViewAsType(source, R.id.tl_refresh, "field 'tlRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCouponFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupon = null;
    target.tlRefresh = null;
  }
}
