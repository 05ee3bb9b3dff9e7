/*
 * Builds a row of five fixed color squares inside an inflated container and reports a tap as the
 * current action plus the tapped color's hex string. setActionType chooses which action the next
 * tap reports, text color by default; setOnActionPerformListener sets the receiver, and taps made
 * before a listener is set are dropped.
 */
package com.weldavel.zzp.html.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldavel.zzp.R;
import com.weldavel.zzp.html.ActionType;
import com.weldavel.zzp.html.interfaces.OnActionPerformListener;

/**
 * 颜色面板：点选一个颜色，以当前的操作（文字颜色或背景色）回调
 */
public class ColorPaletteView extends LinearLayout {
    private static final String[] COLORS = {"#333333", "#FE9301", "#E53935", "#1E88E5", "#43A047"};

    @BindView(R.id.ll_color_container)
    LinearLayout llColorContainer;
    private ActionType actionType = ActionType.FORE_COLOR;
    private OnActionPerformListener listener;

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_color_palette, this, true);
        // The layout must be inflated and attached before binding, or llColorContainer stays null
        // in the loop below.
        ButterKnife.bind(this);
        // 32 density-independent pixels in real pixels, e.g. density 2.0 gives 64-pixel squares
        // with 16-pixel margins on every side.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (final String color : COLORS) {
            View swatch = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // actionType is read at tap time, so calling setActionType after construction
                    // changes what the existing squares report.
                    if (listener != null) {
                        listener.onActionPerform(actionType, color);
                    }
                }
            });
            llColorContainer.addView(swatch, params);
        }
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setOnActionPerformListener(OnActionPerformListener listener) {
        this.listener = listener;
    }
}
