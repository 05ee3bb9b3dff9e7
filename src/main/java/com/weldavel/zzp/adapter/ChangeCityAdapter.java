/*
 * List adapter for city choices whose convert writes each city entry's name into the row's tvCity
 * text view.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.CityEntity;
import com.weldavel.zzp.utils.cityName.CommonAdapter;
import com.weldavel.zzp.utils.cityName.ViewHolder;

import java.util.List;

public class ChangeCityAdapter extends CommonAdapter<CityEntity.InfoBean>{
    public ChangeCityAdapter(Context context, int layoutId, List<CityEntity.InfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityEntity.InfoBean cityBean) {
        holder.setText(R.id.tvCity, cityBean.getName());
    }
}
