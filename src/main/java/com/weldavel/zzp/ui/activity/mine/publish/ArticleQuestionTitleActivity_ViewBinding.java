/*
 * Binds ArticleQuestionTitleActivity's views through ButterKnife. The constructor assigns sixteen
 * fields from the source tree. The header back icon, the header next text, the tvLoaction text and
 * the add text also get debouncing listeners that all call onViewClicked. unbind runs once: it
 * nulls every field and detaches those four listeners through the references kept for them.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class ArticleQuestionTitleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which makes a second unbind throw.
   */
  private ArticleQuestionTitleActivity target;

  /**
   * These four hold only the clickable views, for detaching their listeners in unbind.
   */
  private View viewHeadBackView;
  private View tvHeadNextView;
  private View tvLoactionView;
  private View tvAddView;

  @UiThread
  public ArticleQuestionTitleActivity_ViewBinding(ArticleQuestionTitleActivity target) {
    // Uses the decor view so lookups cover the full window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleQuestionTitleActivity_ViewBinding(final ArticleQuestionTitleActivity target, View source) {
    this.target = target;

    View view;
    // Taken untyped, then cast, so the single instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    // Throws unless the view at this id is an ImageView.
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    viewHeadBackView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this callback; onViewClicked must branch on the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_next, "field 'tvHeadNext' and method 'onViewClicked'");
    // tvHeadNext is bound as a TextView; changing its type in the layout breaks this cast.
    target.tvHeadNext = Utils.castView(view, R.id.tv_head_next, "field 'tvHeadNext'", TextView.class);
    tvHeadNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two title containers are bound as fields only, with no click handling.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loaction, "field 'tvLoaction' and method 'onViewClicked'");
    // tvLoaction keeps its name as declared in the activity; the message string must match that
    // field name.
    target.tvLoaction = Utils.castView(view, R.id.tv_loaction, "field 'tvLoaction'", TextView.class);
    tvLoactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and content inputs are bound without listeners, so any text watching is done by
    // the activity itself.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The tag row, tag input row and tag input are plain typed lookups.
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.rlInputTag = Utils.findRequiredViewAsType(source, R.id.rl_input_tag, "field 'rlInputTag'", RelativeLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    // tvAdd is the fourth and last clickable view in this binding.
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining hint texts, tag list and root layout are bound only as typed fields.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.tvHintZishu = Utils.findRequiredViewAsType(source, R.id.tv_hint_zishu, "field 'tvHintZishu'", TextView.class);
    target.tvHintContent = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'tvHintContent'", TextView.class);
    // The last lookup; a missing id anywhere above aborts the binding with an exception before
    // this point.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleQuestionTitleActivity target = this.target;
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released even if a later step throws.
    this.target = null;

    // Every bound field is nulled, clickable or not, so the activity keeps no view references
    // after unbind.
    target.viewHeadBack = null;
    target.tvHeadNext = null;
    target.llTitle = null;
    target.rlTitle = null;
    target.tvLoaction = null;
    target.etTitle = null;
    target.etContent = null;
    target.rlTag = null;
    target.rlInputTag = null;
    target.etInputTag = null;
    target.tvAdd = null;
    target.tvHint = null;
    target.rvTag = null;
    target.tvHintZishu = null;
    target.tvHintContent = null;
    target.rlRoot = null;

    // Only the four views that received listeners are detached, each before its reference is
    // dropped.
    viewHeadBackView.setOnClickListener(null);
    viewHeadBackView = null;
    tvHeadNextView.setOnClickListener(null);
    tvHeadNextView = null;
    tvLoactionView.setOnClickListener(null);
    tvLoactionView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
