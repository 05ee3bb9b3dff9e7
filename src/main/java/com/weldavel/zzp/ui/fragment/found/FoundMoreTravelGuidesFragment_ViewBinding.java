/*
 * Binds FoundMoreTravelGuidesFragment's rvTravelDuides and tl_refresh to the rv_travel_duides and
 * tl_refresh views in a given root, and nulls both on unbind. findRequiredViewAsType throws on a
 * missing or wrongly typed view rather than leaving a field null.
 */
package com.weldavel.zzp.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldavel.zzp.R;

public class FoundMoreTravelGuidesFragment_ViewBinding implements Unbinder {
  private FoundMoreTravelGuidesFragment target;

  @UiThread
  public FoundMoreTravelGuidesFragment_ViewBinding(FoundMoreTravelGuidesFragment target,
      View source) {
    this.target = target;

    target.rvTravelDuides = Utils.findRequiredViewAsType(source, R.id.rv_travel_duides, "field 'rvTravelDuides'", RecyclerView.class);
    target.tl_refresh = Utils.findRequiredViewAsType(source, R.id.tl_refresh, "field 'tl_refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundMoreTravelGuidesFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTravelDuides = null;
    target.tl_refresh = null;
  }
}
