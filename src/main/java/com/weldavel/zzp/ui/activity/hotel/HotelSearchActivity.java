/*
 * Screen that only inflates the hotel search layout; its afterOnCreate adds no views, listeners or
 * data.
 */
package com.weldavel.zzp.ui.activity.hotel;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

public class HotelSearchActivity extends BaseStatusMActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_search;
    }

    @Override
    protected void afterOnCreate() {

    }
}
