/*
 * Lists a hotel's room types, each row showing photo, title, bed type and price, plus a 预订 button
 * and a 蒙面抢拍 button. Each button's label and look come from a stock flag on the room. Taps on
 * either button go to the single OnCheckClickListener, onCheck or onPai, with the row position.
 * Views are cached in a holder stored as the row's tag.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 酒店详情  房型列表（预订、蒙面抢拍）
 */
public class HotelDetailRoomAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotelDetailEntity.InfoBean.RoomBean> roomBeen;
    private OnCheckClickListener onCheckClickListener;

    public interface OnCheckClickListener {
        //预订
        void onCheck(View v, int position);

        //蒙面抢拍
        void onPai(View v, int position);
    }

    public HotelDetailRoomAdapter(Context context, List<HotelDetailEntity.InfoBean.RoomBean> roomBeen) {
        this.mContext = context;
        this.roomBeen = roomBeen;
    }

    /**
     * Only swaps the list reference; the adapter does not redraw itself, so the caller has to call
     * notifyDataSetChanged for the rows to show the new rooms.
     */
    public void setRoomBeen(List<HotelDetailEntity.InfoBean.RoomBean> roomBeen) {
        this.roomBeen = roomBeen;
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    @Override
    public int getCount() {
        return roomBeen == null ? 0 : roomBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return roomBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row inflates the layout, finds its six views once and keeps them in the tag. A
        // recycled row recovers them from the tag, which works because every row of this adapter
        // is built in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_room_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.hotel_detail_room_item_iv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.hotel_detail_room_item_title_tv);
            viewHolder.bed = (TextView) convertView.findViewById(R.id.hotel_detail_room_item_bed_tv);
            viewHolder.price = (TextView) convertView.findViewById(R.id.hotel_detail_room_item_price_tv);
            viewHolder.check = (TextView) convertView.findViewById(R.id.hotel_detail_room_item_check_tv);
            viewHolder.pai = (TextView) convertView.findViewById(R.id.hotel_detail_room_item_pai_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotelDetailEntity.InfoBean.RoomBean bean = roomBeen.get(position);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.bed.setText(bean.getBed_type());
        viewHolder.price.setText("￥" + bean.getPrice());
        Glide.with(mContext).load(UrlUtils.getUrl(bean.getPhoto())).into(viewHolder.photo);
        //有房可订 / 满房
        if ("1".equals(bean.getOrdinary_sku())) {
            // Only the exact string "1" counts as bookable; "0", any other value or null falls to
            // the full-room branch. Both branches set text, colour and background, so a recycled
            // row never keeps the other state.
            viewHolder.check.setText("预订");
            viewHolder.check.setTextColor(ContextCompat.getColor(mContext, R.color.home_location_btn));
            viewHolder.check.setBackgroundResource(R.drawable.login_bg_look);
        } else {
            viewHolder.check.setText("满房");
            viewHolder.check.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_detail_room_list_bg));
            viewHolder.check.setBackgroundResource(R.drawable.hotel_detail_item_man_fang_bg_btn);
        }
        //可抢拍 / 已拍完
        if ("1".equals(bean.getBefore_sku())) {
            // The same rule applies to before_sku: "1" shows 蒙面抢拍 and anything else shows 已拍完,
            // with each branch resetting the text and the background.
            viewHolder.pai.setText("蒙面抢拍");
            viewHolder.pai.setBackgroundResource(R.drawable.login_bg_btn);
        } else {
            viewHolder.pai.setText("已拍完");
            viewHolder.pai.setBackgroundResource(R.drawable.hotel_detail_item_man_fang_newbg_btn);
        }
        // Listeners are set on every bind, replacing those of the row's previous item. They fire
        // whether the room shows as bookable or full, so the receiver decides what a tap on a full
        // room means.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckClickListener != null) {
                    onCheckClickListener.onCheck(v, position);
                }
            }
        });
        viewHolder.pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckClickListener != null) {
                    onCheckClickListener.onPai(v, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView photo;
        TextView title;
        TextView bed;
        TextView price;
        TextView check;
        TextView pai;
    }
}
