/*
 * Shows a wallet's coupons in a RecyclerView, styling each card by its status string: "1" shows
 * the use button, "2" and "3" show a used or expired badge over a greyed background. Holders cache
 * their views at creation, and binding resets the optional views before showing the one the status
 * needs. Taps on the use button go through one shared click listener that reads the row position
 * from the button's tag and forwards it to an OnPlayClickListener.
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
import com.weldavel.zzp.entity.test.remote.CouponEntity;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<CouponEntity.InfoBeanX.InfoBean> infoBeen;


    public CouponAdapter(Context context, List<CouponEntity.InfoBeanX.InfoBean> infoBeen) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.infoBeen = infoBeen;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout params from the XML are not
        // applied.
        View view = mLayoutInflater.inflate(R.layout.mine_wallet_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // 有效期
        viewHolder.coupon_date_tv = view.findViewById(R.id.coupon_date_tv);
        // Views are looked up once here and kept in the holder, so binding does no searching.
        viewHolder.coupon_price_tv = view.findViewById(R.id.coupon_price_tv);
        viewHolder.coupon_title_tv = view.findViewById(R.id.coupon_title_tv);
        viewHolder.coupon_use_ll = view.findViewById(R.id.coupon_use_ll);
        viewHolder.coupon_bg_ll = view.findViewById(R.id.coupon_bg_ll);
        viewHolder.coupon_bg_iv = view.findViewById(R.id.coupon_bg_iv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 判断可用还是已用
        if (infoBeen.get(position).getStatus().equals("1")) {   // 可用
            // 可用布局(整个)
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_used_icon);
            // 中间logo布局
            defaultState(holder);
            // defaultState hides both optional views first, because recycled holders may still
            // show the ones from an earlier status.
            holder.coupon_use_ll.setVisibility(View.VISIBLE);
        } else if (infoBeen.get(position).getStatus().equals("2")) { // 已用
            // 中间logo布局
            holder.coupon_bg_iv.setBackgroundResource(R.drawable.mien_coupon_used_icon);
            // 不可用布局(整个)
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_past_icon);
            // 中间logo布局
            defaultState(holder);
            // Used coupons show only the badge; the use button stays hidden by defaultState.
            holder.coupon_bg_iv.setVisibility(View.VISIBLE);
        } else if (infoBeen.get(position).getStatus().equals("3")) { // 已过期
            // 中间logo布局
            holder.coupon_bg_iv.setBackgroundResource(R.drawable.mien_coupon_past_icon);
            // 不可用布局(整个)
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_past_icon);
            defaultState(holder);
            // Expired coupons share the greyed background of used ones and differ only in the
            // badge image.
            holder.coupon_bg_iv.setVisibility(View.VISIBLE);
        }
        // 点击时通过Tag取得位置
        holder.coupon_use_ll.setTag(position);
        // One listener instance serves every row; the tag set just above is how it knows which
        // position was tapped.
        holder.coupon_use_ll.setOnClickListener(mOnPlayListener);
        // 有效期
        holder.coupon_date_tv.setText(infoBeen.get(position).getStart_date() + " - " + infoBeen.get(position).getExpire_date());
        // 价格
        holder.coupon_price_tv.setText(infoBeen.get(position).getReduce_price());
        // 优惠券标题
        holder.coupon_title_tv.setText(infoBeen.get(position).getTitle());

    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when items move.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return infoBeen == null ? 0 : infoBeen.size();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    private OnPlayClickListener onPlayClickListener;

    public interface OnPlayClickListener {
        void onDo(View view, int position);
    }

    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                // The tag is read only after a listener is registered, and it is the position from
                // the last bind of this row.
                int position = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.coupon_use_ll:
                        onPlayClickListener.onDo(v, position);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        // 日期
        TextView coupon_date_tv;
        // 标题
        TextView coupon_title_tv;
        // 价格
        TextView coupon_price_tv;
        // 使用布局
        LinearLayout coupon_use_ll;
        // 父容器
        LinearLayout coupon_bg_ll;
        ImageView coupon_bg_iv;
    }

    /**
     * Hides both optional views so each status branch shows only what it needs.
     */
    public void defaultState(ViewHolder viewHolder) {
        viewHolder.coupon_use_ll.setVisibility(View.GONE);
        viewHolder.coupon_bg_iv.setVisibility(View.GONE);
    }
}
