/*
 * Lists coupons a user can claim, one row per GetCouponEntity.InfoBean. Each row shows dates,
 * price and title, plus a claim button whose look depends on stock and on how many of the coupon
 * the user already holds. Only claimable rows get the shared click listener. That listener reads
 * the row position from the view tag and forwards it to the OnPlayClickListener registered by the
 * caller. Holders are filled with findViewById once when created, so each bind only sets data and
 * state.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.GetCouponEntity;

import java.util.List;

public class GetCouponAdapter extends RecyclerView.Adapter<GetCouponAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case getItemCount reports 0 and no bind runs.
     */
    private List<GetCouponEntity.InfoBean> infoBeen;

    public GetCouponAdapter(Context context, List<GetCouponEntity.InfoBean> infoBeen) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext =context;
        this.infoBeen = infoBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item's root are not
        // applied against the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.mine_wallet_item, null);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.coupon_date_tv= (TextView) view.findViewById(R.id.coupon_date_tv);
        viewHolder.coupon_price_tv= (TextView) view.findViewById(R.id.coupon_price_tv);
        viewHolder.coupon_title_tv= (TextView) view.findViewById(R.id.coupon_title_tv);
        viewHolder.coupon_use_tv= (TextView) view.findViewById(R.id.coupon_use_tv);
        viewHolder.coupon_use_ll= (LinearLayout) view.findViewById(R.id.coupon_use_ll);
        viewHolder.coupon_bg_ll= (LinearLayout) view.findViewById(R.id.coupon_bg_ll);
        viewHolder.coupon_bg_iv= (ImageView) view.findViewById(R.id.coupon_bg_iv);
        viewHolder.coupon_use_iv= (ImageView) view.findViewById(R.id.coupon_use_iv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag carries the position to mOnPlayListener, because that single listener object is
        // shared by all rows.
        holder.coupon_use_ll.setTag(position);
        holder.coupon_use_ll.setOnClickListener(null);
        // Three states: num of 0 or less means sold out; otherwise has_coupon at or above
        // limit_num means the user's limit is reached; anything else can be claimed. For example,
        // num 10, has_coupon 1 and limit_num 1 shows 已达领取上限.
        if (infoBeen.get(position).getNum()>0){
            if (infoBeen.get(position).getHas_coupon()>=infoBeen.get(position).getLimit_num()){
                // No listener is set in this branch or in the sold-out branch; any listener from an
                // earlier bind is cleared above.
                holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_used_icon);
                holder.coupon_use_iv.setBackgroundResource(R.drawable.mine_wallet_not_item);
                holder.coupon_use_tv.setText("已达领取上限");
                holder.coupon_use_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
            }else{
                holder.coupon_use_ll.setOnClickListener(mOnPlayListener);
                holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_used_icon);
                holder.coupon_use_iv.setBackgroundResource(R.drawable.mine_wallet_item);
                holder.coupon_use_tv.setText("立即领取");
                holder.coupon_use_ll.setOnClickListener(mOnPlayListener);
                holder.coupon_use_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        }else {
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_past_icon);
            holder.coupon_use_iv.setBackgroundResource(R.drawable.mine_wallet_not_item);
            holder.coupon_use_tv.setText("领光了");
            holder.coupon_use_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
        }
        // Dates, price and title are set on every bind whatever the claim state; the date text is
        // built as "start - expire".
        holder.coupon_date_tv.setText(infoBeen.get(position).getStart_date()+" - "+infoBeen.get(position).getExpire_date());
        holder.coupon_price_tv.setText(infoBeen.get(position).getReduce_price());
        holder.coupon_title_tv.setText(infoBeen.get(position).getTitle());
    }

    /**
     * Returns the position as the id, which only matters if stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return infoBeen==null?0:infoBeen.size();
    }

    /**
     * Shared by every claimable row and does nothing until setOnPlayClickListener has been called;
     * the switch forwards only clicks from coupon_use_ll, the one view it is attached to.
     */
    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                // Reads the position that onBindViewHolder stored as the tag; the cast unboxes the
                // Integer held there.
                int position = (int)v.getTag();
                switch (v.getId()) {
                    case R.id.coupon_use_ll:
                        onPlayClickListener.onDo(v,position);
                        break;
                }
            }
        }
    };

    private OnPlayClickListener onPlayClickListener;

    /**
     * Callback for a claim tap, given the tapped view and the row position taken from its tag.
     */
    public interface OnPlayClickListener {
        void onDo(View View, int position);
    }
    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }
    /**
     * Fields are set once in onCreateViewHolder and reused across binds of the same holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView coupon_price_tv;
        TextView coupon_date_tv;//时间
        TextView coupon_title_tv;
        TextView coupon_use_tv;
        LinearLayout coupon_use_ll;
        LinearLayout coupon_bg_ll;
        ImageView coupon_bg_iv;
        ImageView coupon_use_iv;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
