/*
 * Shows a hotel's photo album in a two-column grid, using the list of photo entries passed in the
 * launching intent under "hoteldetailalbum", with the hotel name as the header title. When that
 * list is missing or empty, a placeholder text is shown and the grid is hidden. The header back
 * button closes the screen.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelDetailAlbumAdapter;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;

import java.util.List;

public class HotelDetailAlbumActivity extends BaseStatusMActivity {

    private static final String TAG = "HotelDetailAlbumActivit";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail_album;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    private void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.view_head_title)).setText(getIntent().getStringExtra("hotel_name"));

        // The extra is read back as a serialized list, so the caller must put a Serializable list
        // of these entries under exactly this key; a missing extra gives null here.
        List<HotelDetailEntity.InfoBean.AtlasBean> atlasBeen = (List<HotelDetailEntity.InfoBean.AtlasBean>) getIntent().getSerializableExtra("hoteldetailalbum");
        LogUtils.i(TAG, atlasBeen);
        RecyclerView rv_hotel_album = (RecyclerView) findViewById(R.id.rv_hotel_album);
        // Null and empty take the same branch, so the adapter is only built when at least one
        // entry exists.
        if (atlasBeen == null || atlasBeen.size() == 0) {
            findViewById(R.id.tv_hotel_detail_album_none).setVisibility(View.VISIBLE);
            rv_hotel_album.setVisibility(View.GONE);
        } else {
            rv_hotel_album.setVisibility(View.VISIBLE);
            // Two columns: an album of 5 entries lays out as three rows, with the last row holding
            // one cell.
            rv_hotel_album.setLayoutManager(new GridLayoutManager(this, 2));
            HotelDetailAlbumAdapter adapter = new HotelDetailAlbumAdapter(this, atlasBeen);
            rv_hotel_album.setAdapter(adapter);
        }
    }
}
