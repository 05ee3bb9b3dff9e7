/*
 * Binds ArticleContentActivity's views through ButterKnife. The constructor fills eight fields
 * from the source tree. Four of them, the cover-change row, back row, save text and publish text,
 * also get debouncing click listeners that all call the activity's onViewClicked. unbind may run
 * only once: it nulls all eight fields and detaches the four listeners, using the view references
 * kept for that purpose.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class ArticleContentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private ArticleContentActivity target;

  /**
   * Kept only so unbind can detach listeners; the activity's own fields are nulled separately.
   */
  private View rlBackView;
  private View tvSaveView;
  private View tvPublishView;
  private View rlChangeCoverView;

  @UiThread
  public ArticleContentActivity_ViewBinding(ArticleContentActivity target) {
    // Delegates with the decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleContentActivity_ViewBinding(final ArticleContentActivity target, View source) {
    this.target = target;

    View view;
    // Looked up only as typed fields with no listener; a missing id or wrong type throws here.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivCoverIcon = Utils.findRequiredViewAsType(source, R.id.iv_cover_icon, "field 'ivCoverIcon'", ImageView.class);
    // Fetched untyped first so the same instance can be cast into the field and also receive the
    // listener; castView throws if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_change_cover, "field 'rlChangeCover' and method 'onViewClicked'");
    target.rlChangeCover = Utils.castView(view, R.id.rl_change_cover, "field 'rlChangeCover'", RelativeLayout.class);
    rlChangeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views funnel into the one onViewClicked, which must branch on the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debounced like the others, so a rapid double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bound type must match the layout: TextView here, RelativeLayout for the two rows.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlGuidesDetailTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_guides_detail_title_bar, "field 'rlGuidesDetailTitleBar'", RelativeLayout.class);
    // The last lookup; any missing id in this constructor aborts the whole binding with an
    // exception.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleContentActivity target = this.target;
    // Guards against a second call, which would otherwise null already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a failure later in unbind still leaves the binding marked as
    // released.
    this.target = null;

    target.ivCover = null;
    target.ivCoverIcon = null;
    target.rlChangeCover = null;
    target.rlBack = null;
    target.tvSave = null;
    target.tvPublish = null;
    target.rlGuidesDetailTitleBar = null;
    target.rvContent = null;

    // Each listener is removed before its reference is dropped; once the reference is null the
    // listener could no longer be reached.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    rlChangeCoverView.setOnClickListener(null);
    rlChangeCoverView = null;
  }
}
