/*
 * Connects a GuidesDetailActivity's fields to views in its window and routes clicks on share,
 * reply and back to one onViewClicked method. The constructor looks each view up by id and fails
 * at once if one is missing or of the wrong type, keeping the three clickable views for unbind.
 * unbind clears every bound field and those listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.weldavel.zzp.ui.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class GuidesDetailActivity_ViewBinding implements Unbinder {
  private GuidesDetailActivity target;

  private View viewIvShare;

  private View viewTvReply;

  private View viewIvBack;

  @UiThread
  public GuidesDetailActivity_ViewBinding(GuidesDetailActivity target) {
    // Uses the decor view as the search root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidesDetailActivity_ViewBinding(final GuidesDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the share view is missing; the text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    // The debouncing wrapper suppresses quick repeated clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Share, reply and back all land in the same handler, which must tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    // Typed lookups fail the bind if the view is not of the stated class, here RecyclerView.
    target.rlTravelDetail = Utils.findRequiredViewAsType(source, R.id.rl_travel_detail, "field 'rlTravelDetail'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The reply button is wired like share; etContent above is bound without a listener.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flFootBar = Utils.findRequiredViewAsType(source, R.id.fl_foot_bar, "field 'flFootBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar is bound for use by the activity but gets no listener here.
    target.rlGuidesDetailTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_guides_detail_title_bar, "field 'rlGuidesDetailTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidesDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.rlTravelDetail = null;
    target.etContent = null;
    target.tvReply = null;
    target.flFootBar = null;
    target.ivBack = null;
    target.rlGuidesDetailTitleBar = null;

    // Clearing listeners drops the captured activity reference held by each view.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
