/*
 * Draws a pill-shaped track, orange when checked and grey otherwise, with a white knob at the
 * matching end, and flips its state on each click.
 */
package com.weldavel.zzp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮，点击切换
 */
public class SwitchButton extends View implements View.OnClickListener {
    private boolean isChecked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so a later setOnClickListener call would replace it
        // and stop the toggling.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!isChecked);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again neither redraws nor notifies. The listener therefore
        // sees only real changes, and it already reads the new state.
        if (isChecked == checked) {
            return;
        }
        isChecked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        onCheckedChangeListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked ? Color.parseColor("#FE9301") : Color.parseColor("#DDDDDD"));
        // Radius h/2 fully rounds both ends. For a 100×40 view, the checked knob sits at (80, 20)
        // with radius 18, 2px inside the track.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
