/*
 * Wires a PublishHotelListActivity's views to its fields. The constructor finds the back button,
 * the title and the hotel list by id under a root view and casts each one to its expected type. It
 * also sends back-button clicks to the activity's onViewClicked through a debouncing listener.
 * unbind later clears those fields and removes that listener.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class PublishHotelListActivity_ViewBinding implements Unbinder {
  private PublishHotelListActivity target;

  private View viewHeadBackView;

  @UiThread
  public PublishHotelListActivity_ViewBinding(PublishHotelListActivity target) {
    // The one-argument form uses the window's decor view as the root, so the lookups cover the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishHotelListActivity_ViewBinding(final PublishHotelListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    // Kept here so unbind can still detach the click listener after the target field has been
    // nulled.
    viewHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    target.rlHotel = Utils.findRequiredViewAsType(source, R.id.rl_hotel, "field 'rlHotel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishHotelListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeadBack = null;
    target.viewHeadTitle = null;
    target.rlHotel = null;

    viewHeadBackView.setOnClickListener(null);
    viewHeadBackView = null;
  }
}
