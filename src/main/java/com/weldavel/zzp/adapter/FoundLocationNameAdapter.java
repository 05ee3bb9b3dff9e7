/*
 * Binds city names as text-only cards. Taps are forwarded with the card view and its position to
 * the OnItemClickListener set through setOnItemClickListener; until one is set, taps are ignored,
 * because the handler checks the field on every click.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.FoundEntity;

import java.util.List;

/**
 * 发现首页：热门目的地（横向城市名）
 */
public class FoundLocationNameAdapter extends BaseAdapter<FoundEntity.InfoBean.CityBean> {
    private OnItemClickListener onItemClickListener;

    public FoundLocationNameAdapter(View parent, Context context, List<FoundEntity.InfoBean.CityBean> data) {
        super(context, data, R.layout.found_location_name_item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBind(BaseHolder holder, FoundEntity.InfoBean.CityBean item, final int position) {
        TextView tvCity = holder.getView(R.id.tv_city);
        tvCity.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Receivers get the adapter position, not the city, and look the city up in the list they
     * passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
