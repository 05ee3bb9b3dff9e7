/*
 * Fills a ListView from one untyped list that can mix four entity types: distribution-center rows,
 * distribution orders, member records and commission expenses. For each position the item's
 * runtime type picks the layout to inflate and which holder fields to look up, and a second type
 * check fills those fields from the item. Center and order items share one order layout and differ
 * only in where the order time comes from. The four entity fields hold the last item cast in
 * getView and carry nothing between calls that later code reads.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.CommissionExpendEntity;
import com.weldavel.zzp.entity.test.remote.DistributionCenterEntity;
import com.weldavel.zzp.entity.test.remote.DistributionOrderEntity;
import com.weldavel.zzp.entity.test.remote.MineMemberEntity;
import com.weldavel.zzp.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DistributionCenterAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Raw list; each element's class decides how its row looks, so one adapter can show any of the
     * supported entity types.
     */
    private List listBeen;
    /**
     * Scratch fields set in getView to the item being bound; each call overwrites the one matching
     * the item's type.
     */
    private DistributionCenterEntity.InfoBean.ListBean centerList;
    private DistributionOrderEntity.InfoBean orderList;
    private CommissionExpendEntity.InfoBean expendList;
    private MineMemberEntity.InfoBean memberList;

    public DistributionCenterAdapter(Context context, List listBeen) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Items are fetched once and checked with instanceof both when choosing the layout and
        // when filling it.
        Object listBean = listBeen.get(position);

        // 始终重新创建视图，不复用convertView
        if (true) {
            viewHolder = new ViewHolder();

            // Center and order items both use the order layout, so the same four text views serve
            // both.
            if (listBean instanceof DistributionCenterEntity.InfoBean.ListBean ||
                    listBean instanceof DistributionOrderEntity.InfoBean) {
                convertView = mLayoutInflater.inflate(R.layout.distribution_order_item, null);
                // 佣金状态
                viewHolder.distribution_center_commission_tv = convertView.findViewById(R.id.distribution_center_commission_tv);
                // 订单金额
                viewHolder.distribution_center_order_money_tv = convertView.findViewById(R.id.distribution_center_order_money_tv);
                // 下单时间
                viewHolder.distribution_center_order_time_tv = convertView.findViewById(R.id.distribution_center_order_time_tv);
                // 订单号
                viewHolder.distribution_center_order_id_tv = convertView.findViewById(R.id.distribution_center_order_id_tv);
            } else if (listBean instanceof MineMemberEntity.InfoBean) {
                // Member rows have their own layout with two rank labels, an avatar and a rank
                // icon.
                convertView = mLayoutInflater.inflate(R.layout.mine_member_item_new, null);
                // 创建时间
                viewHolder.mine_member_create_time_tv = convertView.findViewById(R.id.mine_member_create_time_tv);
                // 名字
                viewHolder.mine_member_name_tv = convertView.findViewById(R.id.mine_member_name_tv);
                // 等级名字
                viewHolder.mine_member_level_name_tv = convertView.findViewById(R.id.mine_member_level_name_tv);
                viewHolder.mine_member_level_name2_tv = convertView.findViewById(R.id.mine_member_level_name2_tv);
                // 头像
                viewHolder.mine_member_img_headimg = convertView.findViewById(R.id.mine_member_img_headimg);
                // 等级图片
                viewHolder.mine_member_level_name_iv = convertView.findViewById(R.id.mine_member_level_name_iv);
            } else if (listBean instanceof CommissionExpendEntity.InfoBean) {
                // Expense rows only need a time and an amount.
                convertView = mLayoutInflater.inflate(R.layout.commission_detail_expend_item, null);
                // 支出时间
                viewHolder.commission_detail_expend_time_tv = convertView.findViewById(R.id.commission_detail_expend_time_tv);
                // 支出金额
                viewHolder.commission_detail_expend_count_tv = convertView.findViewById(R.id.commission_detail_expend_count_tv);
            }
            // The holder is kept on the view through its tag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (listBean instanceof DistributionCenterEntity.InfoBean.ListBean) {
            centerList = (DistributionCenterEntity.InfoBean.ListBean) listBean;
            // An is_separate of 0 reads as waiting to be shared out; any other value, not only 1,
            // reads as already shared.
            if (centerList.getIs_separate() == 0) {
                // 佣金状态
                viewHolder.distribution_center_commission_tv.setText("待分成");
            } else {
                viewHolder.distribution_center_commission_tv.setText("已分成");
            }
            // 金额
            viewHolder.distribution_center_order_money_tv.setText("￥" + centerList.getProfit_money());
            // 下单时间
            viewHolder.distribution_center_order_time_tv.setText(centerList.getOrder_time());
            // 订单号
            viewHolder.distribution_center_order_id_tv.setText("订单号 " + centerList.getOrder_sn());
        } else if (listBean instanceof DistributionOrderEntity.InfoBean) {
            orderList = (DistributionOrderEntity.InfoBean) listBean;
            if (orderList.getIs_separate() == 0) {
                // 佣金状态
                viewHolder.distribution_center_commission_tv.setText("待分成");
            } else {
                viewHolder.distribution_center_commission_tv.setText("已分成");
            }
            // 金额
            viewHolder.distribution_center_order_money_tv.setText("￥" + orderList.getProfit_money());
            // 下单时间
            if (StringUtils.isEmpty(orderList.getCreate_time())) {
                // Falls back to the order time when the create time is empty, so an order with
                // create_time "" shows its order_time instead.
                viewHolder.distribution_center_order_time_tv.setText(orderList.getOrder_time());
            } else {
                viewHolder.distribution_center_order_time_tv.setText(orderList.getCreate_time());
            }
            // 订单号
            viewHolder.distribution_center_order_id_tv.setText("订单号 " + orderList.getOrder_sn());
        } else if (listBean instanceof MineMemberEntity.InfoBean) {
            memberList = (MineMemberEntity.InfoBean) listBean;
            // 创建时间
            viewHolder.mine_member_create_time_tv.setText(memberList.getReg_time());
            // 等级名字
            viewHolder.mine_member_level_name_tv.setText(memberList.getRank_name());
            // 名字
            viewHolder.mine_member_name_tv.setText(memberList.getNickname());
            // The rank name is written to both level labels; the avatar load below falls back to a
            // default head icon when it fails, while the rank icon load has no fallback.
            viewHolder.mine_member_level_name2_tv.setText(memberList.getRank_name());
            // 头像
            Glide.with(mContext).load(UrlUtils.getUrl(memberList.getFace())).asBitmap().error(R.drawable.default_head_icon).into(viewHolder.mine_member_img_headimg);
            // 等级图片
            Glide.with(mContext).load(UrlUtils.getUrl(memberList.getIcon())).into(viewHolder.mine_member_level_name_iv);
        } else if (listBean instanceof CommissionExpendEntity.InfoBean) {
            // Expenses are shown as an outflow by putting a minus sign before the cash amount.
            expendList = (CommissionExpendEntity.InfoBean) listBean;
            // 支出金额
            viewHolder.commission_detail_expend_count_tv.setText("-" + expendList.getCash_money());
            // 支出时间
            viewHolder.commission_detail_expend_time_tv.setText(expendList.getCreate_time());
        }
        // The view returned here is always newly inflated, even when Android passes a recycled
        // convertView.
        return convertView;
    }

    /**
     * One holder type serves all three layouts; only the fields for the inflated layout are looked
     * up, and the rest stay null.
     */
    public class ViewHolder {
//        分销中心
        // 佣金状态
        TextView distribution_center_commission_tv;
        // 订单金额
        TextView distribution_center_order_money_tv;
        // 下单时间
        TextView distribution_center_order_time_tv;
        // 订单号
        TextView distribution_center_order_id_tv;

//        会员列表
        // 创建时间
        TextView mine_member_create_time_tv;
        // 名字
        TextView mine_member_name_tv;
        // 等级名字
        TextView mine_member_level_name_tv;
        /**
         * Second rank label on member rows, filled with the same rank name as the first.
         */
        TextView mine_member_level_name2_tv;
        // 头像
        CircleImageView mine_member_img_headimg;
        // 等级图片
        ImageView mine_member_level_name_iv;

//        佣金支出
        // 支出时间
        TextView commission_detail_expend_time_tv;
        // 支出金额
        TextView commission_detail_expend_count_tv;
    }
}
