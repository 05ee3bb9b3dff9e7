/*
 * Lists hotels with photo, name, comment score, address, starting price and a favourite marker,
 * one row per entry in the list given to the constructor. Views are found once per new row and
 * cached in a holder kept in the row's tag, so recycled rows skip the lookups and are refilled
 * field by field.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelListEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 酒店列表
 */
public class HotelListAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotelListEntity.InfoBean> hotelBeen;

    public HotelListAdapter(Context context, List<HotelListEntity.InfoBean> hotelBeen) {
        this.mContext = context;
        this.hotelBeen = hotelBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return hotelBeen == null ? 0 : hotelBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return hotelBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.hotel_list_item_iv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.hotel_list_item_name_tv);
            viewHolder.score = (TextView) convertView.findViewById(R.id.hotel_list_item_score_tv);
            viewHolder.addr = (TextView) convertView.findViewById(R.id.hotel_list_item_addr_tv);
            viewHolder.price = (TextView) convertView.findViewById(R.id.hotel_list_item_price_tv);
            viewHolder.collect = (ImageView) convertView.findViewById(R.id.hotel_list_item_collect_iv);
            convertView.setTag(viewHolder);
        } else {
            // The tag holds the holder that was set when this row was inflated above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotelListEntity.InfoBean bean = hotelBeen.get(position);
        viewHolder.name.setText(bean.getHotel_name());
        // A comment_score of 4.8 is shown as "4.8分", and a price of 260 below becomes "￥260起".
        viewHolder.score.setText(bean.getComment_score() + "分");
        viewHolder.addr.setText(bean.getAddr());
        viewHolder.price.setText("￥" + bean.getPrice() + "起");
        // Any fav other than 0 shows the favourite icon. Visibility is set for both outcomes, so a
        // row recycled from a favourited hotel does not leave the icon on one that is not.
        viewHolder.collect.setVisibility(bean.getFav() == 0 ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(UrlUtils.getUrl(bean.getPhoto())).into(viewHolder.photo);
        return convertView;
    }

    class ViewHolder {
        ImageView photo;
        TextView name;
        TextView score;
        TextView addr;
        TextView price;
        ImageView collect;
    }
}
