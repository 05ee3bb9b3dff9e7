/*
 * Binds each brokerage detail record to a list row with three text views, filling creation time,
 * order serial and profit amount straight from the bean's string getters.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.BrokerageDetailBean;

import java.util.List;

/**
 * 佣金明细
 */
public class BrokerageDetailAdapter extends BaseAdapter {
    private List<BrokerageDetailBean.InfoBean> infos;

    public BrokerageDetailAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        // Keeps the same list object handed to the base class, cast to the bean type, so onBind
        // can index it by position instead of casting the untyped item.
        infos = (List<BrokerageDetailBean.InfoBean>) data;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, int position) {
        BrokerageDetailBean.InfoBean category_list_bean = infos.get(position);

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_people = (TextView) holder.getView(R.id.tv_people);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);

        tv_time.setText(category_list_bean.getCreate_time());
        tv_people.setText(category_list_bean.getOrder_sn());
        tv_money.setText(category_list_bean.getProfit_money());

    }



}
