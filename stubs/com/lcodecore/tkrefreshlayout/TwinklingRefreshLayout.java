// Stand-in for TwinklingRefreshLayout: wraps one scrolling child; pulling it down past its top calls onRefresh
// (unless setEnableRefresh(false)), pulling it up past its end calls onLoadMore; finishRefreshing/finishLoadmore
// end the round so that the next pull is taken.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean busy;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final float pullDistance;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /**
     * Calls onRefresh at once and shows no header or animation, while TwinklingRefreshLayout first
     * brings its header into view. Only the content moves, by half the pull.
     */
    public void startRefresh() {
        busy = true;
        if (listener != null) listener.onRefresh(this);
    }

    public void startLoadMore() {
        busy = true;
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        busy = false;
    }

    public void finishLoadmore() {
        busy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDrag(dy);
                if (dragging) content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    content.setTranslationY(0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= pullDistance) {
                        if (dy > 0) startRefresh();
                        else startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    // 子 View 已到顶(下拉)或到底(上拉)时才接管手势
    private void checkDrag(float dy) {
        View content = getChildAt(0);
        if (dragging || busy || content == null || Math.abs(dy) <= touchSlop) return;
        dragging = dy > 0 ? enableRefresh && !content.canScrollVertically(-1) : !content.canScrollVertically(1);
    }
}
