/*
 * Click listener that forwards a click to onMultiClick only when at least 1000 ms have passed
 * since the last accepted click.
 */
package com.weldavel.zzp.utils.listener;

import android.view.View;

/**
 * 防止重复点击，两次点击间隔至少1秒
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; of clicks at t, t+500 and t+1000
        // ms, the first and third are accepted.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
