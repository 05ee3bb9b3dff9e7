/*
 * Connects a question-reply detail activity to its layout with the ButterKnife library: the
 * constructor finds each view by id and stores it in a field of the activity, and unbind later
 * sets those fields back to null. The two steps share the stored target reference, which is
 * non-null only between binding and unbinding. So unbind must follow a constructor call and can
 * run only once per binding object.
 */
package com.weldavel.zzp.ui.activity.found;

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
import butterknife.internal.Utils;

import com.weldavel.zzp.R;

public class QuestionsReplyDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set by the constructor and cleared first thing
   * in unbind, so a null value means the bindings were already removed.
   */
  private QuestionsReplyDetailInfoActivity target;

  @UiThread
  public QuestionsReplyDetailInfoActivity_ViewBinding(
      QuestionsReplyDetailInfoActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window. The activity's layout must already be in the window when this runs, because only
    // views present at that moment can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsReplyDetailInfoActivity_ViewBinding(QuestionsReplyDetailInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the result to the given
    // class. The quoted text names the field for the library's error report when a view is missing
    // or has the wrong type.
    target.viewHeadBack = Utils.findRequiredViewAsType(source, R.id.view_head_back, "field 'viewHeadBack'", ImageView.class);
    target.viewHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_head_title, "field 'viewHeadTitle'", TextView.class);
    target.viewHeadShare = Utils.findRequiredViewAsType(source, R.id.view_head_share, "field 'viewHeadShare'", ImageView.class);
    target.viewHeadCollect = Utils.findRequiredViewAsType(source, R.id.view_head_collect, "field 'viewHeadCollect'", ImageView.class);
    target.viewHeadCancel = Utils.findRequiredViewAsType(source, R.id.view_head_cancel, "field 'viewHeadCancel'", TextView.class);
    target.ivQuestionIcon = Utils.findRequiredViewAsType(source, R.id.iv_question_icon, "field 'ivQuestionIcon'", ImageView.class);
    target.foodViewDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.food_view_detail_title_tv, "field 'foodViewDetailTitleTv'", TextView.class);
    target.foodViewDetailCreateTv = Utils.findRequiredViewAsType(source, R.id.food_view_detail_create_tv, "field 'foodViewDetailCreateTv'", TextView.class);
    target.foodViewDetailCommentIv = Utils.findRequiredViewAsType(source, R.id.food_view_detail_comment_iv, "field 'foodViewDetailCommentIv'", ImageView.class);
    target.foodViewDetailCommentTv = Utils.findRequiredViewAsType(source, R.id.food_view_detail_comment_tv, "field 'foodViewDetailCommentTv'", TextView.class);
    target.foodViewDetailViewTv = Utils.findRequiredViewAsType(source, R.id.food_view_detail_view_tv, "field 'foodViewDetailViewTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.foodViewDetailLikeViewTv = Utils.findRequiredViewAsType(source, R.id.food_view_detail_like_view_tv, "field 'foodViewDetailLikeViewTv'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlQuestion = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rlQuestion'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.rlEditContent = Utils.findRequiredViewAsType(source, R.id.rl_edit_content, "field 'rlEditContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released. A
    // second call therefore finds null and throws instead of clearing again.
    QuestionsReplyDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field to null drops the activity's references to its views. Any use of
    // these fields after unbind gets null. @CallSuper requires subclasses that override unbind to
    // call this version.
    target.viewHeadBack = null;
    target.viewHeadTitle = null;
    target.viewHeadShare = null;
    target.viewHeadCollect = null;
    target.viewHeadCancel = null;
    target.ivQuestionIcon = null;
    target.foodViewDetailTitleTv = null;
    target.foodViewDetailCreateTv = null;
    target.foodViewDetailCommentIv = null;
    target.foodViewDetailCommentTv = null;
    target.foodViewDetailViewTv = null;
    target.imageView = null;
    target.foodViewDetailLikeViewTv = null;
    target.llContent = null;
    target.rlQuestion = null;
    target.etContent = null;
    target.tvReply = null;
    target.rlEditContent = null;
  }
}
