/*
 * Adapter listing coupons for an order with single selection: each row shows the coupon's
 * reduction amount, intro, title and validity period, plus a red or gray tick. The selected
 * position lives in select, which getSelect exposes to callers; it starts at -1 and can be preset
 * during binding by matching the download id given to the constructor. A row tap changes the
 * selection only when the order price passed in reaches the coupon's full_price threshold; it then
 * redraws the affected rows and forwards the tap to the base class's item click listener.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseRecyclerAdapter;
import com.weldavel.zzp.entity.test.remote.OrderTimeCouponEntity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.List;

public class OrderTimeCouponAdapter extends BaseRecyclerAdapter<OrderTimeCouponEntity.InfoBean> {

    /**
     * Id of the coupon to preselect; each bound item's download id is compared with it until one
     * matches.
     */
    String download_id;
    /**
     * Order amount that must be at least a coupon's full_price for that coupon to be selectable.
     */
    double price;
    private boolean isFirst = true;

    public OrderTimeCouponAdapter(Context context, List<OrderTimeCouponEntity.InfoBean> data, String did, double price) {
        super(context, data);
        this.download_id = did;
        this.price = price;
    }

    public int getSelect() {
        return select;
    }

    /**
     * -1 means no coupon is selected.
     */
    private int select = -1;


    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.mine_canuse_coupon_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolderData(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final OrderTimeCouponEntity.InfoBean bean = getList().get(position);
        double reduce_price = bean.getReduce_price();


        String subZeroAndDot = UIUtils.subZeroAndDot(reduce_price + "");


        holder.tvPrice.setText(subZeroAndDot);

        holder.tvTitle.setText(bean.getIntro());
        holder.tvCouponRang.setText(bean.getTitle());
        holder.tvTime.setText(bean.getStart_date() + "至" + bean.getExpire_date());
        holder.ivNew.setVisibility(View.GONE);
        holder.ivSelect.setVisibility(View.VISIBLE);

        holder.tvUse.setVisibility(View.GONE);
        // The tick first follows select; the preselection check below may then override it for the
        // item whose download id matches.
        if (select == position) {
            holder.ivSelect.setImageResource(R.drawable.coupon_tick_red);
        } else {
            holder.ivSelect.setImageResource(R.drawable.coupon_tick_gray);
        }
        // The matching item becomes the selection and the stored id is overwritten, so the
        // constructor's id stops being the comparison key after this first match.
        if (bean.getDownload_id().equals(download_id)) {
            holder.ivSelect.setImageResource(R.drawable.coupon_tick_red);
            select = position;
            download_id = "";
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with price 100, a coupon whose full_price is 150 only shows the rule
                // toast, while one whose full_price is 80 can be selected.
                if (price>= bean.getFull_price()) {
                    // Tapping the selected row clears the selection; tapping another row redraws
                    // the old row first, then moves select and redraws the new row, so both ticks
                    // update.
                    if (select == position) {
                        //之前选择的和即将的点击的一致
                        select = -1;
                        notifyItemChanged(position);
                    } else {
                        notifyItemChanged(select);
                        select = position;
                        notifyItemChanged(select);
                    }
                    mItemClickListener.onClick(v, position);
                }else{
                    ToastUtils.showShort("不满优惠券使用规则");
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPrice;
        private ImageView ivLeftBg;
        public TextView tvTitle;
        private TextView tvCouponRang;
        public TextView tvTime;
        private TextView tv;
        private TextView tvTypeHint;
        private TextView tvUse;

        public TextView tvType;
        private ImageView ivNew;
        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_selected);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_coupon_money);
            tvCouponRang = (TextView) itemView.findViewById(R.id.tv_coupon_rang);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            tvUse = (TextView) itemView.findViewById(R.id.tv_use);
            ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
            ivLeftBg = (ImageView) itemView.findViewById(R.id.iv_left_bg);

            tv = (TextView) itemView.findViewById(R.id.tv);
            tvTypeHint = (TextView) itemView.findViewById(R.id.tv_type_hint);
            tvType = (TextView) itemView.findViewById(R.id.tv_indtro);
        }
    }
}
