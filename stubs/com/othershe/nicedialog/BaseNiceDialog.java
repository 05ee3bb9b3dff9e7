// Stand-in for NiceDialog's BaseNiceDialog: a support DialogFragment that inflates intLayoutId() and hands the
// view to convertView(); margin (dp each side), bottom placement, animation and cancel-outside as set by the chain.
package com.othershe.nicedialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * These settings are lost when the fragment is recreated; NiceDialog saves them in its
     * instance state.
     */
    private int margin;
    private boolean showBottom;
    private int animStyle;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; NiceDialog applies its own style here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            float density = getResources().getDisplayMetrics().density;
            lp.width = getResources().getDisplayMetrics().widthPixels - (int) (2 * margin * density);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
            }
            if (animStyle != 0) {
                lp.windowAnimations = animStyle;
            }
            window.setAttributes(lp);
        }
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /** Whether a touch outside (or back) closes the dialog. */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    public BaseNiceDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /** Shows the dialog (its view is made later) and returns it; may be shown again after dismiss(). */
    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, null);
        return this;
    }
}
