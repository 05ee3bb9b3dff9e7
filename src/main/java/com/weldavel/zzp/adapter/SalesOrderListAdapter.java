/*
 * Binds one sales order row per ListBean: order number, time and money as text, and a status label
 * with a colour strip chosen from the is_separate flag. SaleCenterAdapter builds it over its order
 * list for the footer row.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.DistributionCenterEntity;

import java.util.List;

public class SalesOrderListAdapter extends BaseAdapter {
    private List<DistributionCenterEntity.InfoBean.ListBean> mlist;

    public SalesOrderListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        // Keeps the same list reference that the base adapter received, and onBind reads rows from
        // it.
        this.mlist = data;

    }


    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        TextView tv_order_num = (TextView) holder.getView(R.id.tv_order_num);
        TextView tv_order_time = (TextView) holder.getView(R.id.tv_order_time);
        TextView tv_order_status = (TextView) holder.getView(R.id.tv_order_status);
        TextView tv_order_money = (TextView) holder.getView(R.id.tv_order_money);
        View v_bg_status = holder.getView(R.id.v_bg_status);

        // The row comes from mlist by position; the Object argument from the base adapter is not
        // used.
        DistributionCenterEntity.InfoBean.ListBean listBean = mlist.get(position);
        String order_sn = listBean.getOrder_sn();
        String order_time = listBean.getOrder_time();
        int is_separate = listBean.getIs_separate();

        tv_order_num.setText(order_sn);
        tv_order_time.setText(order_time);
        tv_order_money.setText("" + listBean.getMoney());
        // Flag 0 gives the "pending split" label on a light grey strip and 1 the "split" label on
        // an orange strip; any other value leaves both the text and the background as they were.
        switch (is_separate) {
            case 0:
                tv_order_status.setText("待分成");
                v_bg_status.setBackgroundColor(Color.parseColor("#f5f5f5"));
                break;
            case 1:
                tv_order_status.setText("已分成");
                v_bg_status.setBackgroundColor(Color.parseColor("#f09a37"));
                break;
        }

    }
}
