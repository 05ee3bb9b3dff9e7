/*
 * Binds six views found in a given root view to fields of MyPublishQuestionFragment, and releases
 * them when unbind is called. MyPublishQuestionFragment calls unbind from onDestroyView, and the
 * null fields left afterwards are what its network callbacks test before updating the screen.
 */
package com.weldavel.zzp.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldavel.zzp.R;

public class MyPublishQuestionFragment_ViewBinding implements Unbinder {
  private MyPublishQuestionFragment target;

  /**
   * Each lookup fails with the quoted field description if source lacks the id or the view is of
   * another class. The fragment's layout must therefore contain all six ids.
   */
  @UiThread
  public MyPublishQuestionFragment_ViewBinding(MyPublishQuestionFragment target, View source) {
    this.target = target;

    target.minePublishOrderCommentNoneRl = Utils.findRequiredViewAsType(source, R.id.mine_publish_order_comment_none_rl, "field 'minePublishOrderCommentNoneRl'", RelativeLayout.class);
    target.minePublishArticleTv = Utils.findRequiredViewAsType(source, R.id.mine_publish_article_tv, "field 'minePublishArticleTv'", TextView.class);
    target.minePublishCommentTv = Utils.findRequiredViewAsType(source, R.id.mine_publish_comment_tv, "field 'minePublishCommentTv'", TextView.class);
    target.llHeadTitle = Utils.findRequiredViewAsType(source, R.id.ll_head_title, "field 'llHeadTitle'", LinearLayout.class);
    target.rvTravelDuides = Utils.findRequiredViewAsType(source, R.id.rv_travel_duides, "field 'rvTravelDuides'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishQuestionFragment target = this.target;
    // Clearing target before nulling the fields makes any repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minePublishOrderCommentNoneRl = null;
    target.minePublishArticleTv = null;
    target.minePublishCommentTv = null;
    target.llHeadTitle = null;
    target.rvTravelDuides = null;
    target.refreshLayout = null;
  }
}
