/*
 * Binds hotel entries to a RecyclerView, with one inflated card per hotel showing its photo, name
 * and starting price. Photos are resolved through UrlUtils.getUrl and loaded by Glide. A tap
 * anywhere on a card goes to an OnItemClickListener. That listener can be given in the constructor
 * or replaced later through setOnItemClickListener, and with none set, taps do nothing.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HomeEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 首页推荐酒店（横向列表）
 */
public class HotelRecommendAdapter extends RecyclerView.Adapter<HotelRecommendAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeEntity.InfoBean.HotelBean> hotelBeen;
    /**
     * May be null. The click handler reads this field at tap time, so a listener set after binding
     * still gets taps.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public HotelRecommendAdapter(Context context, List<HomeEntity.InfoBean.HotelBean> hotelBeen, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.hotelBeen = hotelBeen;
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotel_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomeEntity.InfoBean.HotelBean bean = hotelBeen.get(position);
        holder.name.setText(bean.getHotel_name());
        // Shows as ￥<price>起. For example, a price of 199 becomes ￥199起.
        holder.price.setText("￥" + bean.getPrice() + "起");
        Glide.with(mContext).load(UrlUtils.getUrl(bean.getPhoto())).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when this card was last bound, not a position
                    // looked up at tap time.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return hotelBeen == null ? 0 : hotelBeen.size();
    }

    /**
     * Looks up the photo, name and price views once per holder, so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.hotel_recommend_item_iv);
            name = (TextView) itemView.findViewById(R.id.hotel_recommend_item_name_tv);
            price = (TextView) itemView.findViewById(R.id.hotel_recommend_item_price_tv);
        }
    }
}
