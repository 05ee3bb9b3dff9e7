/*
 * Binds ArticleTitleActivity's views through ButterKnife. The constructor assigns nineteen fields
 * from the source tree. Six of them get debouncing listeners that all route to onViewClicked: the
 * header back icon, the header next text, the article cover image, the tvLoaction text, the add
 * text and the hotel selection text. unbind runs once: it nulls every field and detaches the six
 * listeners through references kept only for that.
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

public class ArticleTitleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means already released.
   */
  private ArticleTitleActivity target;

  /**
   * One reference per clickable view, used only in unbind to remove its listener.
   */
  private View viewHeadBackView;
  private View tvHeadNextView;
  private View tvLoactionView;
  private View tvAddView;
  private View ivArticleCoverView;
  private View tvSelectHotelView;

  @UiThread
  public ArticleTitleActivity_ViewBinding(ArticleTitleActivity target) {
    // Searches the decor view, so every id in the window's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleTitleActivity_ViewBinding(final ArticleTitleActivity target, View source) {
    this.target = target;

    View view;
    // ivRoow is bound as an ImageView with no listener; the lookup throws if the id or type does
    // not match.
    target.ivRoow = Utils.findRequiredViewAsType(source, R.id.iv_roow, "field 'ivRoow'", ImageView.class);
    // Fetched untyped first so the same instance is both cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    viewHeadBackView = view;
    // The debouncing listener lets a second tap through only after the first is handled, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls this same method, so onViewClicked must branch on the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_next, "field 'tvHeadNext' and method 'onViewClicked'");
    // Cast to TextView; a different type in the layout throws at bind time.
    target.tvHeadNext = Utils.castView(view, R.id.tv_head_next, "field 'tvHeadNext'", TextView.class);
    tvHeadNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title row, hint text and title input are typed lookups without click handling.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // The cover image is clickable and bound as an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_article_cover, "field 'ivArticleCover' and method 'onViewClicked'");
    target.ivArticleCover = Utils.castView(view, R.id.iv_article_cover, "field 'ivArticleCover'", ImageView.class);
    ivArticleCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLoaction is used as it stands; the message string must match the field name declared in
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_loaction, "field 'tvLoaction' and method 'onViewClicked'");
    target.tvLoaction = Utils.castView(view, R.id.tv_loaction, "field 'tvLoaction'", TextView.class);
    tvLoactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers and the tag input are bound only so the activity can read or show them.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    // tvAdd is clickable and shares the common callback.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tag row, word-count hint and tag list are typed lookups with no listener.
    target.rlInputTag = Utils.findRequiredViewAsType(source, R.id.rl_input_tag, "field 'rlInputTag'", RelativeLayout.class);
    target.tvHintZishu = Utils.findRequiredViewAsType(source, R.id.tv_hint_zishu, "field 'tvHintZishu'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    // The hotel selection text is the sixth and last clickable view.
    view = Utils.findRequiredView(source, R.id.tv_select_hotel, "field 'tvSelectHotel' and method 'onViewClicked'");
    target.tvSelectHotel = Utils.castView(view, R.id.tv_select_hotel, "field 'tvSelectHotel'", TextView.class);
    tvSelectHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Hotel name input and its row are bound last; a missing id anywhere earlier would have thrown
    // before this point.
    target.etHotelName = Utils.findRequiredViewAsType(source, R.id.et_hotel_name, "field 'etHotelName'", EditText.class);
    target.rlHotelName = Utils.findRequiredViewAsType(source, R.id.rl_hotel_name, "field 'rlHotelName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleTitleActivity target = this.target;
    // A repeated unbind throws here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding is marked released even if a later step fails.
    this.target = null;

    // All nineteen fields are nulled, clickable or not, so the activity holds no stale views.
    target.ivRoow = null;
    target.viewHeadBack = null;
    target.tvHeadNext = null;
    target.rlTitle = null;
    target.tvHint = null;
    target.etTitle = null;
    target.ivArticleCover = null;
    target.tvLoaction = null;
    target.llTitle = null;
    target.rlRoot = null;
    target.etInputTag = null;
    target.tvAdd = null;
    target.rlInputTag = null;
    target.tvHintZishu = null;
    target.rvTag = null;
    target.rlTag = null;
    target.tvSelectHotel = null;
    target.etHotelName = null;
    target.rlHotelName = null;

    // Six listeners are detached, one per clickable view, each before its reference is set to
    // null.
    viewHeadBackView.setOnClickListener(null);
    viewHeadBackView = null;
    tvHeadNextView.setOnClickListener(null);
    tvHeadNextView = null;
    tvLoactionView.setOnClickListener(null);
    tvLoactionView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    // The cover image and hotel selection views are detached last; the order of these pairs has no
    // effect.
    ivArticleCoverView.setOnClickListener(null);
    ivArticleCoverView = null;
    tvSelectHotelView.setOnClickListener(null);
    tvSelectHotelView = null;
  }
}
