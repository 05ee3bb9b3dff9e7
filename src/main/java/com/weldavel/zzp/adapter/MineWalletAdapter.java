/*
 * Lists wallet coupons, showing each coupon's validity range, reduction price and title, and
 * forwards taps on a row's use area to an optional OnPlayClickListener along with that row's
 * position. getView stores the position as the use area's tag and the shared click listener reads
 * it back, so both sides depend on that tag being an Integer.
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
import com.weldavel.zzp.entity.test.remote.MineWalletEntity;

import java.util.List;

//我的钱包
public class MineWalletAdapter extends BaseAdapter {

    private List<MineWalletEntity.InfoBean> infoBeen;

    /**
     * item 子项点击回调
     */
    private OnPlayClickListener onPlayClickListener;

    private Context mContext;
    private LayoutInflater mLayoutInflater;



    /**
     * One listener serves all rows and tells them apart by the position tag; taps do nothing until
     * setOnPlayClickListener supplies a callback.
     */
    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                // Unboxes the Integer tag that getView sets on the use area.
                int position = (int) v.getTag();
                switch (v.getId()) {
                    // Only the use area is registered with this listener, so this case is the only
                    // one that fires.
                    case R.id.coupon_use_ll:
                        onPlayClickListener.onDo(v, position);
                        break;
                }
            }
        }
    };

    public MineWalletAdapter(Context context, List<MineWalletEntity.InfoBean> infoBeen) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.infoBeen = infoBeen;
    }
    @Override
    public int getCount() {
        return infoBeen == null ? 0 : infoBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the coupon; callers read the list they passed in for the
        // entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.mine_wallet_item, null);
            viewHolder.coupon_date_tv = (TextView) convertView.findViewById(R.id.coupon_date_tv);
            viewHolder.coupon_price_tv = (TextView) convertView.findViewById(R.id.coupon_price_tv);
            viewHolder.coupon_title_tv = (TextView) convertView.findViewById(R.id.coupon_title_tv);
            viewHolder.coupon_use_ll = (LinearLayout) convertView.findViewById(R.id.coupon_use_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so the tag always holds the row's current position.
        viewHolder.coupon_use_ll.setTag(position);
        viewHolder.coupon_use_ll.setOnClickListener(mOnPlayListener);
        // The start and expiry dates are joined with " - " into one validity range.
        viewHolder.coupon_date_tv.setText(infoBeen.get(position).getStart_date()
                +" - "
                +infoBeen.get(position).getExpire_date());
        viewHolder.coupon_price_tv.setText(infoBeen.get(position).getReduce_price());
        viewHolder.coupon_title_tv.setText(infoBeen.get(position).getTitle());

        return convertView;
    }
    //设置回调接口
    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }
    /**
     * Receives the tapped use-area view and the position of its row in the list.
     */
    public interface OnPlayClickListener {
        void onDo(View view, int position);
    }

    public class ViewHolder{
        TextView coupon_date_tv;
        TextView coupon_price_tv;
        TextView coupon_title_tv;

        LinearLayout coupon_use_ll;
    }
}
