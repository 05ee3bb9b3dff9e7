// Stand-in for woxingxiao's PullToRefreshLayout: wraps one scrolling child (a PullListView); pulling it down past
// its top calls onRefresh, pulling it up past its end calls onLoadMore; refreshFinish/loadMoreFinish end the round.
package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private boolean busy;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final float pullDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(boolean succeed) {
        busy = false;
    }

    public void loadMoreFinish(boolean succeed) {
        busy = false;
    }

    private void pulled(boolean down) {
        busy = true;
        if (listener == null) return;
        if (down) listener.onRefresh(this);
        else listener.onLoadMore(this);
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
                        pulled(dy > 0);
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
        dragging = !content.canScrollVertically(dy > 0 ? -1 : 1);
    }
}
