/*
 * Dialog showing only a spinner that a touch outside it cannot close, with a dismiss that
 * tolerates a closing Activity or a dialog that is not showing.
 */
package com.weldavel.zzp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingProgressDialog extends Dialog {
    private Context mContext;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 正在显示且界面还在时才关闭
     */
    public void safeDismiss() {
        // When the owning Activity is finishing nothing is done, and dismiss runs only while the
        // dialog is showing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
