package com.weldavel.zzp.ui.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

/**
 * Binds the editor activity's views and click handlers, and releases them again in unbind. Each
 * lookup uses findRequiredView, so a layout missing any of these ids fails while the activity is
 * being bound, not later on a click.
 */
public class FoundHtmlEditActivity_ViewBinding implements Unbinder {
  private FoundHtmlEditActivity target;

  private View view2131690147;

  private View view2131689916;

  private View view2131690144;

  private View view2131690145;

  private View view2131690150;

  private View view2131690151;

  private View view2131690155;

  private View view2131690152;

  private View view2131690153;

  private View view2131690154;

  @UiThread
  public FoundHtmlEditActivity_ViewBinding(FoundHtmlEditActivity target) {
    // Falls back to the window's decor view, so every id must be somewhere in the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundHtmlEditActivity_ViewBinding(final FoundHtmlEditActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    target.hsv_action_bar = Utils.findRequiredViewAsType(source, R.id.hsv_action_bar, "field 'hsv_action_bar'", HorizontalScrollView.class);
    // The one local "view" is reused for each clickable id. The matching field keeps it so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_action, "method 'onClickAction'");
    view2131690147 = view;
    // DebouncingOnClickListener drops a second tap that lands before the first one is handled, so
    // each handler runs at most once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_html, "method 'onClickGetHtml'");
    view2131689916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetHtml();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'");
    view2131690144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'");
    view2131690145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    view2131690150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
    view2131690151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    view2131690155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
    view2131690152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
    view2131690153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'");
    view2131690154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertTable();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundHtmlEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.flAction = null;
    target.llActionBarContainer = null;
    target.hsv_action_bar = null;

    // Clearing the listener breaks the view-to-activity reference that the anonymous listener
    // carries.
    view2131690147.setOnClickListener(null);
    view2131690147 = null;
    view2131689916.setOnClickListener(null);
    view2131689916 = null;
    view2131690144.setOnClickListener(null);
    view2131690144 = null;
    view2131690145.setOnClickListener(null);
    view2131690145 = null;
    view2131690150.setOnClickListener(null);
    view2131690150 = null;
    view2131690151.setOnClickListener(null);
    view2131690151 = null;
    view2131690155.setOnClickListener(null);
    view2131690155 = null;
    view2131690152.setOnClickListener(null);
    view2131690152 = null;
    view2131690153.setOnClickListener(null);
    view2131690153 = null;
    view2131690154.setOnClickListener(null);
    view2131690154 = null;
  }
}
