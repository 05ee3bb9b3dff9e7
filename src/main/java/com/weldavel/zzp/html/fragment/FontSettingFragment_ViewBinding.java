/*
 * Binds FontSettingFragment's rvContainer to the RecyclerView with id rv_container found in the
 * given view, and unbind clears that reference. The lookup throws if the view is missing or of
 * another type.
 */
package com.weldavel.zzp.html.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class FontSettingFragment_ViewBinding implements Unbinder {
  private FontSettingFragment target;

  @UiThread
  public FontSettingFragment_ViewBinding(FontSettingFragment target, View source) {
    this.target = target;

    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSettingFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContainer = null;
  }
}
