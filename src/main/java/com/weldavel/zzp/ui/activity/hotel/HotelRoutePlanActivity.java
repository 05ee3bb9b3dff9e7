/*
 * Shows a hotel's name and coordinates taken from the intent and hands them to an installed map
 * app as a geo: URI.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

/**
 * 酒店位置：显示名称与坐标，交给地图应用规划路线
 */
public class HotelRoutePlanActivity extends BaseStatusMActivity {

    private double longitude, latitude;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_route_plan;
    }

    @Override
    protected void afterOnCreate() {
        // Missing extras default to 0, which still yields a well-formed geo: URI at 0,0.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.view_head_title)).setText("酒店位置");
        ((TextView) findViewById(R.id.route_plan_location_tv)).setText(title + "\n经度：" + longitude + "  纬度：" + latitude);
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.route_plan_map_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds geo:lat,lng?q=lat,lng(title), latitude first. For example, latitude 31.2,
                // longitude 121.5 and title A give geo:31.2,121.5?q=31.2,121.5(A); the q part asks
                // for a labelled pin.
                Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + title + ")");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HotelRoutePlanActivity.this, "未找到地图应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
