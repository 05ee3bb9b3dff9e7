/*
 * Lists food-city names from the "gourmet" argument, one inflated text row per city inside
 * home_city_list_ll.
 */
package com.weldavel.zzp.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.HomeEntity;

import java.util.List;

/**
 * 首页主题城市  美食之城
 */
public class HomeGourmetCityFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_city;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        LinearLayout home_city_list_ll = (LinearLayout) mView.findViewById(R.id.home_city_list_ll);
        // Unchecked cast: the argument must be a serializable list of GourmetCityBean stored under
        // "gourmet". A missing key yields null, which adds no rows, and an empty list adds none
        // either.
        List<HomeEntity.InfoBean.GourmetCityBean> cities = (List<HomeEntity.InfoBean.GourmetCityBean>) getArguments().getSerializable("gourmet");
        if (cities != null) {
            for (HomeEntity.InfoBean.GourmetCityBean city : cities) {
                // Inflating with the parent but attachToRoot false gives the row the
                // LinearLayout's layout params; addView attaches it, so the rows follow list
                // order.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.home_city_name_item, home_city_list_ll, false);
                tv.setText(city.getName());
                home_city_list_ll.addView(tv);
            }
        }
    }
}
