/*
 * Binds a WriteTitleActivity's views to its fields and sends clicks on the back icon and the
 * complete text to its onViewClicked. The constructor looks up each id under the source view and
 * fails with a message naming the field if a view is missing or of the wrong type. It keeps the
 * two clickable views so unbind can detach their listeners. unbind may run only once; it clears
 * every bound field and both listeners.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class WriteTitleActivity_ViewBinding implements Unbinder {
  private WriteTitleActivity target;

  private View viewHeadBackView;
  private View tvHeadCompliteView;

  @UiThread
  public WriteTitleActivity_ViewBinding(WriteTitleActivity target) {
    // With no explicit root, the search starts from the window's decor view, so every id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteTitleActivity_ViewBinding(final WriteTitleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_head_back, "field 'viewHeadBack' and method 'onViewClicked'");
    target.viewHeadBack = Utils.castView(view, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    viewHeadBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; both clickable views share
    // onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_head_complite, "field 'tvHeadComplite' and method 'onViewClicked'");
    target.tvHeadComplite = Utils.castView(view, R.id.tv_head_complite, "field 'tvHeadComplite'", TextView.class);
    tvHeadCompliteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTitleActivity target = this.target;
    // A second call throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeadBack = null;
    target.viewHeadTitle = null;
    target.tvHeadComplite = null;
    target.rlHead = null;
    target.etTitle = null;
    target.tvHintText = null;
    target.rlTitle = null;
    target.etContent = null;
    target.line = null;

    // The anonymous listeners capture target, so removing them stops the views from holding a
    // reference back to the activity.
    viewHeadBackView.setOnClickListener(null);
    viewHeadBackView = null;
    tvHeadCompliteView.setOnClickListener(null);
    tvHeadCompliteView = null;
  }
}
