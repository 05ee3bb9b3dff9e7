/*
 * RecyclerView holder for CommonAdapter that sets text on child views by id and returns itself so
 * calls can be chained.
 */
package com.weldavel.zzp.utils.cityName;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 的通用 ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        // The view is looked up on every call, and viewId must name a TextView.
        TextView tv = (TextView) itemView.findViewById(viewId);
        tv.setText(text);
        return this;
    }
}
