/*
 * Renders after-sale requests as list rows and passes taps on each row's action button to an
 * outside listener. getView inflates after_sale_all_order_item for each position and maps the
 * status code to a status label and an action label with colors. It also loads the photo through
 * UrlUtils and builds a hotel, rooms and breakfast title. Every action button carries its row
 * position as a tag and shares one click listener, which reads that tag back and calls the
 * OnPlayClickListener registered with setOnPlayClickListener.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.AfterSaleListEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

public class MineAfterSaleAllOrderAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<AfterSaleListEntity.InfoBean> infoBeen;
    /**
     * Scratch text for the breakfast part of the title. It is overwritten in each getView call, so
     * it only holds the value of the last row bound.
     */
    private String breakfast;

    public MineAfterSaleAllOrderAdapter(Context context, List<AfterSaleListEntity.InfoBean> infoBeen) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public int getCount() {
        return infoBeen == null ? 0 : infoBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        ViewHolder holder;
        // Views are always inflated anew, never recycled
        if (true) {
            holder = new ViewHolder();
            v = mLayoutInflater.inflate(R.layout.after_sale_all_order_item, null);
            holder.mine_after_sale_all_title_iv = (ImageView) v.findViewById(R.id.mine_after_sale_all_title_iv);
            holder.mine_after_sale_all_do_tv = (TextView) v.findViewById(R.id.mine_after_sale_all_do_tv);
            holder.mine_after_sale_all_id_tv = (TextView) v.findViewById(R.id.mine_after_sale_all_id_tv);
            holder.mine_after_sale_all_title_tv = (TextView) v.findViewById(R.id.mine_after_sale_all_title_tv);
            holder.mine_after_sale_all_status_tv = (TextView) v.findViewById(R.id.mine_after_sale_all_status_tv);
            holder.mine_after_sale_all_order_id_tv = (TextView) v.findViewById(R.id.mine_after_sale_all_order_id_tv);
            holder.mine_after_sale_all_time_tv = (TextView) v.findViewById(R.id.mine_after_sale_all_time_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // statusX codes map to label pairs: "0" processing/cancel after-sale, "2" refund
        // rejected/apply again in red and orange, "3" approved/view details, "4" completed/delete
        // order in gray. Only codes 2 and 4 change colors and background. Because every row is
        // inflated fresh, codes 0 and 3 keep the layout colors and no styling carries over between
        // rows. Any other code leaves both labels at their layout defaults.
        if (infoBeen.get(position).getStatusX().equals("0")) {
            holder.mine_after_sale_all_status_tv.setText("处理中");
            holder.mine_after_sale_all_do_tv.setText("取消售后");
        } else if (infoBeen.get(position).getStatusX().equals("2")) {
            holder.mine_after_sale_all_status_tv.setText("退款拒绝");
            holder.mine_after_sale_all_do_tv.setText("再次申请");

            holder.mine_after_sale_all_status_tv.setTextColor(mContext.getResources().getColor(R.color.red_point));
            holder.mine_after_sale_all_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mine_after_sale_all_do_tv.setBackgroundResource(R.drawable.order_bg_orange);
        } else if (infoBeen.get(position).getStatusX().equals("3")) {
            holder.mine_after_sale_all_status_tv.setText("审核通过");
            holder.mine_after_sale_all_do_tv.setText("查看详情");
        } else if (infoBeen.get(position).getStatusX().equals("4")) {
            holder.mine_after_sale_all_status_tv.setText("已完成");
            holder.mine_after_sale_all_do_tv.setText("删除订单");

            holder.mine_after_sale_all_status_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
            holder.mine_after_sale_all_do_tv.setTextColor(Color.WHITE);
            holder.mine_after_sale_all_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
        }


        // The shared click listener reads this position tag back, so the tag is set on every bind
        // before any tap can reach the listener.
        holder.mine_after_sale_all_do_tv.setTag(position);
        holder.mine_after_sale_all_do_tv.setOnClickListener(mOnPlayListener);

        Glide.with(mContext).load(UrlUtils.getUrl(infoBeen.get(position).getPhoto())).into(holder.mine_after_sale_all_title_iv);
        holder.mine_after_sale_all_id_tv.setText(infoBeen.get(position).getOrder_sn());
        holder.mine_after_sale_all_order_id_tv.setText(infoBeen.get(position).getOrder_sn());
        // This second setText on the id view replaces the order number set just before, so the
        // view shows back_num. The order number stays visible in the order-id view.
        holder.mine_after_sale_all_id_tv.setText(infoBeen.get(position).getBack_num());
        holder.mine_after_sale_all_time_tv.setText(infoBeen.get(position).getCreate_time());
        // A breakfast count of 0 gives 无早餐 (no breakfast); any other count is prefixed, so 2 gives
        // "2份早餐". With hotel_name "H", num 1 and 2 breakfasts, the title reads "H 1间(2份早餐)".
        if (infoBeen.get(position).getBreakfast() == 0) {
            breakfast = "无早餐";
        } else {
            breakfast = infoBeen.get(position).getBreakfast() + "份早餐";
        }
        holder.mine_after_sale_all_title_tv.setText(infoBeen.get(position).getHotel_name() + " " + infoBeen.get(position).getNum() + "间(" + breakfast + ")");

        return v;
    }


    /**
     * One listener instance serves every row. It does nothing until a receiver is registered. It
     * passes the tapped view and its Integer position tag, unboxed, to onDo only when the view id
     * is the action button's.
     */
    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener == null) {
                return;
            }
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.mine_after_sale_all_do_tv:
                    onPlayClickListener.onDo(v, position);
                    break;
            }
        }
    };

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    private OnPlayClickListener onPlayClickListener;

    public interface OnPlayClickListener {
        public void onDo(View v, int position);
    }


    public class ViewHolder {
        ImageView mine_after_sale_all_title_iv;
        TextView mine_after_sale_all_id_tv;
        TextView mine_after_sale_all_do_tv;
        TextView mine_after_sale_all_title_tv;
        TextView mine_after_sale_all_status_tv;
        TextView mine_after_sale_all_order_id_tv;
        TextView mine_after_sale_all_time_tv;
    }
}
