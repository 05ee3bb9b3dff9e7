/*
 * Connects a FoundMoreActivity's fields to views found in its window and routes clicks on the back
 * button, search icon and change-city area to one onViewClicked method. The constructor looks each
 * view up by id and fails at once if one is missing or of the wrong type, keeping the three
 * clickable views so unbind can detach their listeners. unbind clears every bound field and
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.weldavel.zzp.ui.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class FoundMoreActivity_ViewBinding implements Unbinder {
  private FoundMoreActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewViewHeadBack;

  private View viewRlChangeCity;

  private View viewIvSearch;

  @UiThread
  public FoundMoreActivity_ViewBinding(FoundMoreActivity target) {
    // Searches from the decor view, so any view in the activity's window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundMoreActivity_ViewBinding(final FoundMoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    viewViewHeadBack = view;
    // The debouncing wrapper suppresses quick repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views reach the same handler, which must branch on the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // vOne, vTwo and vThree are bound as plain View with no type check.
    target.vOne = Utils.findRequiredView(source, R.id.v_one, "field 'vOne'");
    target.vTwo = Utils.findRequiredView(source, R.id.v_two, "field 'vTwo'");
    target.vThree = Utils.findRequiredView(source, R.id.v_three, "field 'vThree'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change-city area gets the same routing as the back and search views above.
    view = Utils.findRequiredView(source, R.id.rl_change_city, "field 'rlChangeCity' and method 'onViewClicked'");
    target.rlChangeCity = Utils.castView(view, R.id.rl_change_city, "field 'rlChangeCity'", RelativeLayout.class);
    viewRlChangeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLoaction = Utils.findRequiredViewAsType(source, R.id.iv_loaction, "field 'ivLoaction'", ImageView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundMoreActivity target = this.target;
    // Guards against a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeadBack = null;
    target.tvAll = null;
    target.ivArrow = null;
    target.rlTitle = null;
    target.tabLayout = null;
    target.vOne = null;
    target.vTwo = null;
    target.vThree = null;
    target.viewpager = null;
    target.ivSearch = null;
    target.rlChangeCity = null;
    target.ivLoaction = null;
    target.flLayout = null;

    // Removing the listeners stops these views from holding the activity through the captured
    // target.
    viewViewHeadBack.setOnClickListener(null);
    viewViewHeadBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewRlChangeCity.setOnClickListener(null);
    viewRlChangeCity = null;
  }
}
