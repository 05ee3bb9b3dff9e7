/*
 * Binds views from the publish-article layout to fields of a PublishArticleActivity and sends
 * clicks on five of them to its onViewClicked, then undoes that binding. The constructor finds
 * each view by id under a root view, casts it, and stores it on the target. For each clickable
 * view it also keeps its own reference, so unbind can later detach the listener. unbind works once
 * per binding; a second call throws IllegalStateException.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class PublishArticleActivity_ViewBinding implements Unbinder {
  private PublishArticleActivity target;

  /**
   * These hold only the clickable views, so unbind can reach their listeners after the target's
   * fields are nulled; the title and background views need no such reference.
   */
  private View viewHeadBackView;
  private View tvHeadDraftView;
  private View tvTravelGuidesView;
  private View tvHotelGuidesView;
  private View tvQuestionView;

  @UiThread
  public PublishArticleActivity_ViewBinding(PublishArticleActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishArticleActivity_ViewBinding(final PublishArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the root; the quoted text names the field
    // and method involved, for the failure message.
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    viewHeadBackView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap leads
    // to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, so onViewClicked must tell them apart by
        // the view it is passed.
        target.onViewClicked(p0);
      }
    });
    // Bound for display only, with no click listener.
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_head_draft, "field 'tvHeadDraft' and method 'onViewClicked'");
    target.tvHeadDraft = Utils.castView(view, R.id.tv_head_draft, "field 'tvHeadDraft'", TextView.class);
    tvHeadDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArticleBg = Utils.findRequiredViewAsType(source, R.id.iv_article_bg, "field 'ivArticleBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel_guides, "field 'tvTravelGuides' and method 'onViewClicked'");
    target.tvTravelGuides = Utils.castView(view, R.id.tv_travel_guides, "field 'tvTravelGuides'", TextView.class);
    tvTravelGuidesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hotel_guides, "field 'tvHotelGuides' and method 'onViewClicked'");
    target.tvHotelGuides = Utils.castView(view, R.id.tv_hotel_guides, "field 'tvHotelGuides'", TextView.class);
    tvHotelGuidesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    tvQuestionView = view;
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
    PublishArticleActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails at the check above.
    this.target = null;

    target.viewHeadBack = null;
    target.viewHeadTitle = null;
    target.tvHeadDraft = null;
    target.ivArticleBg = null;
    target.tvTravelGuides = null;
    target.tvHotelGuides = null;
    target.tvQuestion = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer hold it.
    viewHeadBackView.setOnClickListener(null);
    viewHeadBackView = null;
    tvHeadDraftView.setOnClickListener(null);
    tvHeadDraftView = null;
    tvTravelGuidesView.setOnClickListener(null);
    tvTravelGuidesView = null;
    tvHotelGuidesView.setOnClickListener(null);
    tvHotelGuidesView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
  }
}
