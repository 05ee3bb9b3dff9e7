/*
 * ListView adapter that turns a raw list of price entries into rows of date and price text. The
 * list may hold three bean types: hotel order price entries, order detail price entries and
 * consumption good prices. getView checks each element's type to decide how to fill the row; a
 * good price puts its name, unit price and quantity into the date view in smaller gray text.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.weldavel.zzp.entity.test.remote.MineOrderDetailEntity;

import java.util.List;

public class OrderTimeRoomPriceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Untyped, so one adapter can take any of the three bean types; a null list yields zero rows.
     */
    private List priceListBeen;
    private LayoutInflater mLayoutInflater;
    private ViewHolder viewHolder;
    private final View mParent;

    public OrderTimeRoomPriceAdapter(List priceListBeen, Context context, View parent) {
        this.priceListBeen = priceListBeen;
        this.mContext = context;
        this.mParent = parent;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return priceListBeen != null ? priceListBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element; callers that need the bean must read
        // the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh holder and inflates a new row without reusing convertView, so
        // the holder field always refers to the most recently built row.
        viewHolder = new ViewHolder();

        View v = mLayoutInflater.inflate(R.layout.order_time_room_price_item, null);
        viewHolder.order_time_date_tv = (TextView) v.findViewById(R.id.order_time_date_tv);
        viewHolder.order_time_price_tv = (TextView) v.findViewById(R.id.order_time_price_tv);

        // Elements of any other type leave both text views as the layout defines them.
        if (priceListBeen.get(position) instanceof HotelDetailOrderEntity.InfoBean.PriceListBean) {
            HotelDetailOrderEntity.InfoBean.PriceListBean priceListBean = (HotelDetailOrderEntity.InfoBean.PriceListBean) priceListBeen.get(position);
            viewHolder.order_time_date_tv.setText(priceListBean.getDate());
            viewHolder.order_time_price_tv.setText("￥" + priceListBean.getPrice());
        } else if (priceListBeen.get(position) instanceof MineOrderDetailEntity.InfoBean.PriceList) {
            MineOrderDetailEntity.InfoBean.PriceList priceListBean = (MineOrderDetailEntity.InfoBean.PriceList) priceListBeen.get(position);
            viewHolder.order_time_date_tv.setText(priceListBean.getDate());
            viewHolder.order_time_price_tv.setText("￥" + priceListBean.getPrice());
        } else if (priceListBeen.get(position) instanceof MineOrderDetailEntity.InfoBean.ConsList.GoodPrice) {
            MineOrderDetailEntity.InfoBean.ConsList.GoodPrice priceListBean = (MineOrderDetailEntity.InfoBean.ConsList.GoodPrice) priceListBeen.get(position);
            // Example: name Soap, price 5, number 2 gives "Soap : ￥5*2"; the price view keeps its
            // inflated content.
            viewHolder.order_time_date_tv.setText(priceListBean.getName() + " : ￥" + priceListBean.getPrice() + "*" + priceListBean.getNumber());
            viewHolder.order_time_date_tv.setTextColor(mContext.getResources().getColor(R.color.c666666));
            viewHolder.order_time_date_tv.setTextSize(12);
        }
        return v;
    }

    public class ViewHolder {
        TextView order_time_date_tv, order_time_price_tv;
        LinearLayout order_time_cost_discounts_rl;
    }
}
