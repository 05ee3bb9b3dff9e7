/*
 * Shows each string in the list as the text of one tag item, using the caller's layout through the
 * base adapter.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;

import java.util.List;

/**
 * 旅游攻略详情Tag标签适配器
 */

public class TravelGuidesTagAdapter extends BaseAdapter<String> {

    public TravelGuidesTagAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, String o, int position) {
        // The layout passed to the constructor must contain this id.
        TextView tvTag = (TextView) holder.getView(R.id.key_word_tv);
        tvTag.setText(o.toString());
    }
}
