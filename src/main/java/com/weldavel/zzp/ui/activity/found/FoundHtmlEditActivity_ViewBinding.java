/*
 * Binds a FoundHtmlEditActivity to its layout. The constructor looks up four views and stores them
 * in the activity's fields. It then looks up ten toolbar buttons, keeps each in a private field
 * and gives each a click listener that calls the matching no-argument method on the activity.
 * unbind undoes all of this: it clears the activity's fields, removes each button's listener and
 * drops the references. The binding must be built before unbind, and unbind can succeed only once.
 */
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

public class FoundHtmlEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private FoundHtmlEditActivity target;

  /**
   * Each button reference is kept only so that unbind can detach its listener later.
   */
  private View viewIvAction;

  private View viewIvGetHtml;

  private View viewIvActionUndo;

  private View viewIvActionRedo;

  private View viewIvActionTxtColor;

  private View viewIvActionTxtBgColor;

  private View viewIvActionLineHeight;

  private View viewIvActionInsertImage;

  private View viewIvActionInsertLink;

  private View viewIvActionTable;

  @UiThread
  public FoundHtmlEditActivity_ViewBinding(FoundHtmlEditActivity target) {
    // The window's decor view is the search root, so IDs anywhere in the activity's content are
    // found; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundHtmlEditActivity_ViewBinding(final FoundHtmlEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    target.hsv_action_bar = Utils.findRequiredViewAsType(source, R.id.hsv_action_bar, "field 'hsv_action_bar'", HorizontalScrollView.class);
    // The same local variable is reused for each button; findRequiredView throws if the ID is
    // absent, naming the handler method in the message.
    view = Utils.findRequiredView(source, R.id.iv_action, "method 'onClickAction'");
    viewIvAction = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored because every handler here takes no arguments.
        target.onClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_html, "method 'onClickGetHtml'");
    viewIvGetHtml = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetHtml();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'");
    viewIvActionUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'");
    viewIvActionRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    viewIvActionTxtColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
    viewIvActionTxtBgColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    viewIvActionLineHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
    viewIvActionInsertImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
    viewIvActionInsertLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'");
    viewIvActionTable = view;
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
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the released views be collected even if the activity
    // object lives on.
    target.mWebView = null;
    target.flAction = null;
    target.llActionBarContainer = null;
    target.hsv_action_bar = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    viewIvAction.setOnClickListener(null);
    viewIvAction = null;
    viewIvGetHtml.setOnClickListener(null);
    viewIvGetHtml = null;
    viewIvActionUndo.setOnClickListener(null);
    viewIvActionUndo = null;
    viewIvActionRedo.setOnClickListener(null);
    viewIvActionRedo = null;
    viewIvActionTxtColor.setOnClickListener(null);
    viewIvActionTxtColor = null;
    viewIvActionTxtBgColor.setOnClickListener(null);
    viewIvActionTxtBgColor = null;
    viewIvActionLineHeight.setOnClickListener(null);
    viewIvActionLineHeight = null;
    viewIvActionInsertImage.setOnClickListener(null);
    viewIvActionInsertImage = null;
    viewIvActionInsertLink.setOnClickListener(null);
    viewIvActionInsertLink = null;
    viewIvActionTable.setOnClickListener(null);
    viewIvActionTable = null;
  }
}
