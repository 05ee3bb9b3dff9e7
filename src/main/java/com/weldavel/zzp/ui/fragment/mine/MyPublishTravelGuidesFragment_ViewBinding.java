/*
 * Connects the fragment's six @BindView fields to views found by id and type in a source view, and
 * clears them again on unbind. unbind works only once, because it drops the link to the fragment.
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

public class MyPublishTravelGuidesFragment_ViewBinding implements Unbinder {
  private MyPublishTravelGuidesFragment target;

  @UiThread
  public MyPublishTravelGuidesFragment_ViewBinding(MyPublishTravelGuidesFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another class, and the
    // quoted field name goes into that error.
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
    MyPublishTravelGuidesFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's callbacks find refreshLayout == null after the view
    // is destroyed.
    target.minePublishOrderCommentNoneRl = null;
    target.minePublishArticleTv = null;
    target.minePublishCommentTv = null;
    target.llHeadTitle = null;
    target.rvTravelDuides = null;
    target.refreshLayout = null;
  }
}
