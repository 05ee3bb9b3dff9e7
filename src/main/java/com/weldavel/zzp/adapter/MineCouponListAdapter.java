/*
 * Backs a RecyclerView of coupons with one header row at adapter position 0, followed by one row
 * per coupon. getItemViewType splits positions into header and body types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder maps a body position back to a list index by
 * subtracting headCount. The type string given at construction decides whether body rows are
 * styled as usable coupons or grayed out as expired. Header taps go to the registered GetOnclick,
 * and taps on the use button open HotelListActivity.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.CouponEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MineCouponListAdapter extends RecyclerView.Adapter {
    private Activity Context;
    /**
     * Coupon entries are read by index at bind time. A null list counts as zero body rows, but the
     * header still shows.
     */
    private List<CouponEntity.InfoBeanX.InfoBean> list;
    Bundle bundle;

    //数据页面与头布局的数量关系的控制，此时返回的是1，当然也可用其他值
    private int headCount = 1;
    /**
     * Fixed for the adapter's life. Only "usetype" gives the usable style; every other value, null
     * included, gives the gray expired style.
     */
    private String type;

    public MineCouponListAdapter(Activity context, List<CouponEntity.InfoBeanX.InfoBean> list, String type) {
        this.Context = context;
        this.list = list;
        this.type = type;
        bundle = new Bundle();
    }

    public List<CouponEntity.InfoBeanX.InfoBean> getList() {
        // A null list yields a fresh empty list, so items added to it are not seen by the adapter.
        return list == null ? new ArrayList<CouponEntity.InfoBeanX.InfoBean>() : list;
    }

    public void setList(List<CouponEntity.InfoBeanX.InfoBean> list) {
        // Replaces the reference only. The RecyclerView is not notified, so the caller has to
        // trigger a refresh afterward.
        this.list = list;
    }

    //item类型，1为头布局，2为正常内容
    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //通过类型的不同，加载不同的布局，产生不同样式的ViewHolder
        switch (viewType) {
            case HEAD_ITEM:
                View inflate = LayoutInflater.from(Context).inflate(R.layout.mine_coupon_new_head_item, null);
                holder = new HeadViewHolder(inflate);
                break;
            case MAIN_ITEM:
                View inflateview = LayoutInflater.from(Context).inflate(R.layout.mine_canuse_coupon_list_item, null);
                BodyViewHolder bodyviewholder = new BodyViewHolder(inflateview);
                holder = bodyviewholder;
                break;
        }
        // The holder stays null for any view type other than the two constants, and
        // getItemViewType only ever returns those two.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //根据holder的类型来绑定，
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headholder = (HeadViewHolder) holder;
            headholder.ivCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the header's adapter position, which is 0 while headCount is 1,
                    // straight to the receiver from setReciverOnclick. That receiver must
                    // therefore be registered before the header can be tapped.
                    onclick.setGetOnclick(position);
                }
            });

        } else if (holder instanceof BodyViewHolder) {
            //真正的位置（真实数据集合）要-headCount
            int index = position - headCount;
            // With headCount 1 and three coupons, getItemCount is 4, and adapter positions 1, 2
            // and 3 map to list indexes 0, 1 and 2.
            BodyViewHolder bodyholder = (BodyViewHolder) holder;
            bodyholder.tvCouponMoney.setText(list.get(index).getReduce_price());
            bodyholder.tvCouponName.setText(list.get(index).getIntro());
            bodyholder.tvCouponRang.setText(list.get(index).getTitle());
            bodyholder.tvCouponTime.setText(list.get(index).getStart_date() + "至" + list.get(index).getExpire_date());
            // Because type never changes, every body row takes the same branch, so recycled
            // holders never need the gray colors or the hidden use button reverted. In the usable
            // style ivNew is just made visible with its layout image. In the other style it shows
            // the overdue image and the use button is hidden.
            if ("usetype".equals(type)) {
                bodyholder.ivNew.setVisibility(View.VISIBLE);
            } else {
                bodyholder.ivLeftBg.setImageResource(R.drawable.coupon_bj_gray);
                bodyholder.tv.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));
                bodyholder.tvCouponMoney.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));
                bodyholder.tvCouponRang.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));
                bodyholder.tvIndtro.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));
                bodyholder.tvTypeHint.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));
                bodyholder.tvCouponName.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));
                bodyholder.tvCouponTime.setTextColor(ContextCompat.getColor(Context, R.color.caaaaaa));

                bodyholder.ivNew.setVisibility(View.VISIBLE);
                bodyholder.ivNew.setImageResource(R.drawable.coupon_overdue);
                bodyholder.tvUse.setVisibility(View.GONE);

            }
            bodyholder.tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the hotel list with no extras; the coupon itself is not passed on.
                    UIUtils.openActivity(Context, HotelListActivity.class, null);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header on top of the coupon count, so an empty or null list still
        // gives 1.
        return getMainBodySize() + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        return isHead(position) ? HEAD_ITEM : MAIN_ITEM;
    }

    private boolean isHead(int position) {
        // With headCount 1 only position 0 is the header; a headCount of 0 makes every position a
        // body row.
        return headCount != 0 && position < headCount;

    }

    /**
     * 主体数量的控制
     */
    private int getMainBodySize() {
        return list == null ? 0 : list.size();

    }


    //    定义Body的ViewHolder
    private class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCouponMoney;
        private TextView tvCouponRang;
        private TextView tvCouponName;
        private TextView tvCouponTime;
        private TextView tvUse;
        private ImageView ivNew;
        private ImageView ivLeftBg;
        private TextView tv;
        private TextView tvTypeHint;
        private TextView tvIndtro;


        public BodyViewHolder(View itemView) {
            super(itemView);
            //body部分的获取
            tvCouponMoney = (TextView) itemView.findViewById(R.id.tv_coupon_money);
            tvCouponRang = (TextView) itemView.findViewById(R.id.tv_coupon_rang);
            tvCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tvCouponTime = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            tvUse = (TextView) itemView.findViewById(R.id.tv_use);
            ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
            ivLeftBg = (ImageView) itemView.findViewById(R.id.iv_left_bg);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tvTypeHint = (TextView) itemView.findViewById(R.id.tv_type_hint);
            tvIndtro = (TextView) itemView.findViewById(R.id.tv_indtro);
        }
    }

    //定义头部
    private class HeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCenter;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ivCenter = (ImageView) itemView.findViewById(R.id.iv_center);
        }
    }

    //头部的接口与监听
    public void setReciverOnclick(GetOnclick onclick) {
        this.onclick = onclick;
    }

    GetOnclick onclick;

    public interface GetOnclick {
        public void setGetOnclick(int position);
    }
}
