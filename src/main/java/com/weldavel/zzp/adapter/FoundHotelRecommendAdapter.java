/*
 * Binds recommended hotels into cards showing a photo, the hotel name and a starting price. The
 * click listener can be given to the constructor or replaced later through the setter. Each card's
 * click handler reads the field when tapped, so the listener set most recently is the one
 * notified, with the card view and its bound position.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.FoundEntity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 发现首页：推荐酒店（横向）
 */
public class FoundHotelRecommendAdapter extends BaseAdapter<FoundEntity.InfoBean.HotelBean> {
    private OnUseClickListener onUseClickListener;

    public FoundHotelRecommendAdapter(Context context, List<FoundEntity.InfoBean.HotelBean> data, OnUseClickListener listener) {
        super(context, data, R.layout.found_hotel_recommend_item);
        this.onUseClickListener = listener;
    }

    public void setOnUseClickListener(OnUseClickListener onUseClickListener) {
        this.onUseClickListener = onUseClickListener;
    }

    @Override
    public void onBind(BaseHolder holder, FoundEntity.InfoBean.HotelBean item, final int position) {
        ImageView ivHotel = holder.getView(R.id.iv_hotel);
        TextView tvName = holder.getView(R.id.tv_hotel_name);
        TextView tvPrice = holder.getView(R.id.tv_price);
        ImageLoaderUtils.loadImage(mContext, UrlUtils.getUrl(item.getPhoto()), ivHotel);
        tvName.setText(item.getHotel_name());
        // A price of 299 is displayed as "￥299起"; the value is concatenated as returned, without
        // formatting.
        tvPrice.setText("￥" + item.getPrice() + "起");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener, whether from the constructor or the setter, makes taps do
                // nothing.
                if (onUseClickListener != null) {
                    onUseClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public interface OnUseClickListener {
        void onItemClick(View view, int position);
    }
}
