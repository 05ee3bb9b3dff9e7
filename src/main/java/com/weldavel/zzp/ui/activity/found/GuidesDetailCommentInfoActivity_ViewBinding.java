/*
 * Connects a GuidesDetailCommentInfoActivity's fields to views in its window; of these, only the
 * reply button gets a click listener. The constructor looks each view up by id and fails at once
 * if one is missing or of the wrong type, and it keeps the reply view so unbind can detach its
 * listener. unbind clears every bound field and may run only once; a second call throws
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuidesDetailCommentInfoActivity_ViewBinding implements Unbinder {
  private GuidesDetailCommentInfoActivity target;

  private View viewTvReply;

  @UiThread
  public GuidesDetailCommentInfoActivity_ViewBinding(GuidesDetailCommentInfoActivity target) {
    // Uses the decor view as the search root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidesDetailCommentInfoActivity_ViewBinding(final GuidesDetailCommentInfoActivity target, View source) {
    this.target = target;

    View view;
    // The header views, including back, are bound here without any listener, so their clicks are
    // not handled by this class.
    target.viewHeadBack = Utils.findRequiredViewAsType(source, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    target.viewHeadCancel = Utils.findRequiredViewAsType(source, R.id.view_head_cancel, "field 'viewHeadCancel'", TextView.class);
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    target.viewHeadShare = Utils.findRequiredViewAsType(source, R.id.view_head_share, "field 'viewHeadShare'", ImageView.class);
    target.viewHeadCollect = Utils.findRequiredViewAsType(source, R.id.view_head_collect, "field 'viewHeadCollect'", ImageView.class);
    // Bound as the library's CircleImageView; another type at this id fails the bind.
    target.cvHeadIcon = Utils.findRequiredViewAsType(source, R.id.cv_head_icon, "field 'cvHeadIcon'", CircleImageView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Throws if the reply view is missing; the text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the handler does not receive the clicked view.
        target.onViewClicked();
      }
    });
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    // llReplyDetail must be a FrameLayout in the layout, or the typed lookup fails the bind.
    target.llReplyDetail = Utils.findRequiredViewAsType(source, R.id.ll_reply_detail, "field 'llReplyDetail'", FrameLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidesDetailCommentInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeadBack = null;
    target.viewHeadCancel = null;
    target.viewHeadTitle = null;
    target.viewHeadShare = null;
    target.viewHeadCollect = null;
    target.cvHeadIcon = null;
    target.ivMember = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvReply = null;
    target.rvCommentList = null;
    target.llReplyDetail = null;
    target.etContent = null;

    // Removes the only listener set here, so the reply view no longer holds the activity.
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
  }
}
