/*
 * Binds one coupon per OrderTimeCouponEntity.InfoBean for the coupon picker shown while submitting
 * an order, filling the amount and title. Each row is drawn as selectable: the tick icon is shown
 * and the use button and "new" badge are hidden.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.OrderTimeCouponEntity;

import java.util.List;

/**
 * 提交订单时选择优惠券dialog
 */

public class SelecCouponAdapter extends BaseAdapter<OrderTimeCouponEntity.InfoBean> {
    /**
     * The raw List is passed straight to the base adapter, which supplies each InfoBean to onBind.
     */
    public SelecCouponAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, OrderTimeCouponEntity.InfoBean infoBean, int position) {
        TextView tvCouponMoney = (TextView) holder.getView(R.id.tv_coupon_money);
        TextView tvCouponRang = (TextView) holder.getView(R.id.tv_coupon_rang);
        TextView tvCouponName = (TextView) holder.getView(R.id.tv_coupon_name);
        TextView tvCouponTime = (TextView) holder.getView(R.id.tv_coupon_time);
        TextView tvUse = (TextView) holder.getView(R.id.tv_use);
        ImageView ivNew = (ImageView) holder.getView(R.id.iv_new);
        ImageView ivLeftBg = (ImageView) holder.getView(R.id.iv_left_bg);
        ImageView ivSelected = (ImageView) holder.getView(R.id.iv_selected);
        TextView tv = (TextView) holder.getView(R.id.tv);
        TextView tvTypeHint = (TextView) holder.getView(R.id.tv_type_hint);
        TextView tvIndtro = (TextView) holder.getView(R.id.tv_indtro);


        // The reduce amount is turned into text by string concatenation, so a numeric value shows
        // in Java's default form.
        tvCouponMoney.setText(infoBean.getReduce_price() + "");
        tvCouponName.setText(infoBean.getTitle());
        // These three visibility changes run on every row, so the layout's own settings for them
        // never show.
        ivSelected.setVisibility(View.VISIBLE);
        tvUse.setVisibility(View.GONE);
        ivNew.setVisibility(View.GONE);

    }
}
