/*
 * Builds styled text in pieces: append records where the newest piece starts, and each setter
 * spans from there to the current end, so styles apply only to the last piece. The text passed to
 * getBuilder counts as the first piece, and into puts the result on a TextView.
 */
package com.weldavel.zzp.utils;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 富文本拼接：setXxx作用于最近一次append的那段文字
 */
public class RxTextUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            start = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public Builder setAlign(Layout.Alignment align) {
            return span(new AlignmentSpan.Standard(align));
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        private Builder span(Object what) {
            // After getBuilder("Price: ").append("99").setBold(), start is 7 and the bold span
            // covers 7 to 9; INCLUSIVE_EXCLUSIVE extends the span only to text inserted at its
            // start.
            mBuilder.setSpan(what, start, mBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView textView) {
            textView.setText(mBuilder);
        }
    }
}
