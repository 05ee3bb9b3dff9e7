/*
 * Binds FoundMoreQuestionFragment.tlRefresh to the tl_refresh view in a given root and clears that
 * field again on unbind. The fragment's network callbacks read the cleared field as the sign that
 * its view is gone.
 */
package com.weldavel.zzp.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldavel.zzp.R;

public class FoundMoreQuestionFragment_ViewBinding implements Unbinder {
  private FoundMoreQuestionFragment target;

  @UiThread
  public FoundMoreQuestionFragment_ViewBinding(FoundMoreQuestionFragment target, View source) {
    this.target = target;

    target.tlRefresh = Utils.findRequiredViewAsType(source, R.id.tl_refresh, "field 'tlRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundMoreQuestionFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlRefresh = null;
  }
}
