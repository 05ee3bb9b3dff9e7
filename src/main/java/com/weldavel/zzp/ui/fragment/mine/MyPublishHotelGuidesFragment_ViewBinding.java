/*
 * Binds six views found in a given root view to fields of a MyPublishHotelGuidesFragment, and
 * later releases them. The constructor looks up each view by resource id and casts it to that
 * field's type. unbind clears the stored target and sets the same six fields back to null, and it
 * can succeed only once per binding.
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

public class MyPublishHotelGuidesFragment_ViewBinding implements Unbinder {
  private MyPublishHotelGuidesFragment target;

  /**
   * Each lookup fails with the quoted field description if source lacks the id or the view is of
   * another class. Binding therefore stops at the first missing view.
   */
  @UiThread
  public MyPublishHotelGuidesFragment_ViewBinding(MyPublishHotelGuidesFragment target,
      View source) {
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
    MyPublishHotelGuidesFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than repeat
    // silently.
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
