/*
 * Binds the fragment's RecyclerView and TwinklingRefreshLayout fields to views found by id in the
 * inflated layout and sets them back to null on unbind.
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

public class FoundMoreHotelGuidesFragment_ViewBinding implements Unbinder {
  private FoundMoreHotelGuidesFragment target;

  @UiThread
  public FoundMoreHotelGuidesFragment_ViewBinding(FoundMoreHotelGuidesFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.rvHotelGuides = Utils.findRequiredViewAsType(source, R.id.rv_hotel_guides, "field 'rvHotelGuides'", RecyclerView.class);
    target.tl_refresh = Utils.findRequiredViewAsType(source, R.id.tl_refresh, "field 'tl_refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundMoreHotelGuidesFragment target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotelGuides = null;
    target.tl_refresh = null;
  }
}
