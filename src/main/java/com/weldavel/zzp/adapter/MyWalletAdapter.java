/*
 * Binds wallet records into a list, showing each record's name, amount, time and payment in one
 * row. The constructor stores the same list it passes to the base adapter. onBind ignores its item
 * argument and looks the record up in infos by position.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.MyWalletResult;

import java.util.List;

public class MyWalletAdapter extends BaseAdapter {
    /**
     * Read only by onBind. setInfos swaps the list that rows are drawn from and does not touch the
     * list given to the base class.
     */
    private List<MyWalletResult.InfoBean.infoBean> infos;

    public List<MyWalletResult.InfoBean.infoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<MyWalletResult.InfoBean.infoBean> infos) {
        this.infos = infos;
    }

    public MyWalletAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.infos=data;
    }


    @Override
    public void onBind(BaseHolder holder, Object item, int position) {
        TextView tv_money_type = (TextView) holder.getView(R.id.tv_money_type);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_money_time = (TextView) holder.getView(R.id.tv_money_time);
        TextView tv_money_source = (TextView) holder.getView(R.id.tv_money_source);

        // Indexed by position, so infos needs an entry for every position the base adapter binds.
        String name = infos.get(position).getName();
        tv_money_type.setText(name);

        tv_money.setText(infos.get(position).getAmount());
        tv_money_time.setText(infos.get(position).getTime());
        tv_money_source.setText(infos.get(position).getPayment());

    }
}
