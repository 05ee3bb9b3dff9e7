/*
 * Binds ArticleAnswerContentActivity's views through ButterKnife. The constructor looks up each
 * required view in the source tree, casts it into the activity's field, and routes clicks on the
 * back icon and the reply text to onViewClicked through debouncing listeners. unbind reverses this
 * exactly once, nulling the fields and detaching both listeners.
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

public class ArticleAnswerContentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the binding as already released.
   */
  private ArticleAnswerContentActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these two views.
   */
  private View ivBackView;
  private View tvReplyView;

  @UiThread
  public ArticleAnswerContentActivity_ViewBinding(ArticleAnswerContentActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleAnswerContentActivity_ViewBinding(final ArticleAnswerContentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not the given type; the string names
    // the field in that error.
    target.rlGuidesDetailTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_guides_detail_title_bar, "field 'rlGuidesDetailTitleBar'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener lets a quick second tap through only after the first has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share onViewClicked, which must tell them apart by the view passed
        // in.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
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
    ArticleAnswerContentActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGuidesDetailTitleBar = null;
    target.rvContent = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvReply = null;

    // Detaching the listeners drops their references to target, so these views no longer hold the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
