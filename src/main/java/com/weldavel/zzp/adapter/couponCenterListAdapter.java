/*
 * Lists coupons in a RecyclerView, one row per InfoBean, drawing the first row with a top layout
 * and the rest with a regular layout. Each row shows amount, description, validity range and
 * title. Depending on the has-coupon flag, it shows either a receive area or a received icon plus
 * use button. Taps are forwarded with the row position to the listener set through
 * setIitemOnclick.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.GetCouponEntity;

import java.util.ArrayList;
import java.util.List;

public class couponCenterListAdapter extends RecyclerView.Adapter {
    private List<GetCouponEntity.InfoBean> mlist;
    /**
     * Receives receive and use taps; it must be set before any row can be tapped, since the click
     * handlers call it without a check.
     */
    private onClickReciver listerner;
    /**
     * View types returned by getItemViewType to pick the layout in onCreateViewHolder.
     */
    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;
    private Context context;

    /**
     * Returns a fresh empty list when none is held, so the caller gets a non-null result but
     * anything added to it stays outside the adapter.
     */
    public List<GetCouponEntity.InfoBean> getMlist() {
        return mlist == null ? new ArrayList<>() : mlist;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards for rows to refresh.
     */
    public void setMlist(List<GetCouponEntity.InfoBean> mlist) {
        this.mlist = mlist;
    }

    public couponCenterListAdapter(List<GetCouponEntity.InfoBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item;
        // Both layouts go into the same holder type, so each must contain the ids that holder
        // looks up.
        if (viewType == HEAD_ITEM) {
            item = LayoutInflater.from(context).inflate(R.layout.coupon_list_new_top_item, null, false);

        } else {
            item = LayoutInflater.from(context).inflate(R.layout.coupon_list_new_item, null, false);
        }
        couponViewhold viewHolder = new couponViewhold(item);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        couponViewhold couponViewhold = (couponViewhold) holder;
        GetCouponEntity.InfoBean infoBeen = mlist.get(position);

        couponViewhold.tvCouponMoney.setText(infoBeen.getReduce_price());
        couponViewhold.tvCouponName.setText(infoBeen.getIntro());
        couponViewhold.tvCouponTime.setText(infoBeen.getStart_date() + "至" + infoBeen.getExpire_date());
        couponViewhold.tv_coupon_rang.setText(infoBeen.getTitle());

        //是否领取
        if (infoBeen.getHas_coupon() == 1) {
            couponViewhold.ivRecivered.setVisibility(View.VISIBLE);
            couponViewhold.tvUse.setVisibility(View.VISIBLE);
            couponViewhold.ll_reciver.setVisibility(View.GONE);
        } else {
            couponViewhold.ivRecivered.setVisibility(View.GONE);
            couponViewhold.tvUse.setVisibility(View.GONE);
            couponViewhold.ll_reciver.setVisibility(View.VISIBLE);
        }

        /**
         * 领取事件
         */
        couponViewhold.ll_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so a changed list needs a rebind
                // to keep it in step.
                listerner.itemOnReciverOnclick(position);
            }
        });

        /**
         * 使用事件
         */
        couponViewhold.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listerner.itemOnUseOnclick(position);

            }
        });


    }

    public interface onClickReciver {
        void itemOnReciverOnclick(int position);

        void itemOnUseOnclick(int position);
    }


    public void setIitemOnclick(onClickReciver listerner) {
        this.listerner = listerner;

    }


    @Override
    public int getItemViewType(int position) {


        // Position 0 is still a coupon from mlist, not an extra row; with three coupons there are
        // three rows, the first using the top layout.
        return position == 0 ? HEAD_ITEM : MAIN_ITEM;
    }

    @Override
    public int getItemCount() {

        // Reads mlist directly, so a list must have been given before the RecyclerView asks for
        // items.
        return mlist.size();
    }

    class couponViewhold extends RecyclerView.ViewHolder {
        private TextView tvCouponMoney;
        private TextView tvCouponType;
        private TextView tv_coupon_rang;
        private TextView tvCouponName;
        private TextView tvCouponTypeRang;
        private TextView tvCouponTime;
        private TextView tvUse;
        private RelativeLayout rl_root_item;
        private LinearLayout ll_reciver;
        private ImageView ivRecivered;

        public couponViewhold(View itemView) {
            super(itemView);
            tvCouponMoney = (TextView) itemView.findViewById(R.id.tv_coupon_money);
            tvCouponType = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            tv_coupon_rang = (TextView) itemView.findViewById(R.id.tv_coupon_rang);
            tvCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tvCouponTypeRang = (TextView) itemView.findViewById(R.id.tv_coupon_type_rang);
            tvCouponTime = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            tvUse = (TextView) itemView.findViewById(R.id.tv_use);
            ll_reciver = (LinearLayout) itemView.findViewById(R.id.ll_reciver);
            ivRecivered = (ImageView) itemView.findViewById(R.id.iv_recivered);
            rl_root_item= (RelativeLayout) itemView.findViewById(R.id.rl_root_item);

        }
    }
}
