/*
 * Lists hotels to choose from, and marks the row whose name equals the name given at construction
 * with orange text and a visible check icon. Every other row gets the default text colour and a
 * hidden icon. A tap on a row passes its bound position to the registered SelectListerner.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.PublishHotelListBean;

import java.util.List;

//选择发布酒店列表项适配器
public class PublishHotelListAdapter extends BaseAdapter<PublishHotelListBean.InfoBean> {
    private Context context;
    /**
     * Fixed at construction, and no setter is shown, so moving the highlight to another hotel
     * needs a new adapter.
     */
    private String hotel_name;
    SelectListerner listerner;
    public PublishHotelListAdapter(Context context, List data, int layoutId,String hotel_name) {
        super(context, data, layoutId);
        this.context=context;
        this.hotel_name=hotel_name;
    }

    @Override
    public void onBind(BaseHolder holder, PublishHotelListBean.InfoBean o, final int position) {
        TextView tvHotelName= (TextView) holder.getView(R.id.tv_name);
        ImageView ivSelected= (ImageView) holder.getView(R.id.iv_selected);
        RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rl_root);
        // With an empty or null selected name only the text is set, and the colour and icon
        // visibility are left untouched.
        if (!TextUtils.isEmpty(hotel_name)){
            // An exact, case-sensitive match, e.g. a selected name "Sea View" does not match "sea
            // view"; an item whose hotel name is null never matches.
            if (hotel_name.equals(o.getHotel_name())){
                tvHotelName.setText(o.getHotel_name());
                tvHotelName.setTextColor(ContextCompat.getColor(context, R.color.orange));
                ivSelected.setVisibility(View.VISIBLE);
            }else {
                tvHotelName.setText(o.getHotel_name());
                tvHotelName.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                ivSelected.setVisibility(View.GONE);
            }
        }else {
            tvHotelName.setText(o.getHotel_name());
        }
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; a listener must be set through
                // setItemOnclikListerner before any tap.
                listerner.setListerner(position);
            }
        });
    }

    public interface SelectListerner{
        void setListerner(int position);
    }

    public void setItemOnclikListerner(SelectListerner listerner){
        this.listerner=listerner;
    }
}
