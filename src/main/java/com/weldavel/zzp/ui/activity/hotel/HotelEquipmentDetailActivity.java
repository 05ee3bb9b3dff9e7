/*
 * Shows a hotel's facilities and policies. afterOnCreate titles the page, wires the back button
 * and posts the hotel_id from the launching intent along with the stored user id and token. On a
 * reply with status 330, one parsed entity feeds two lists: facilities go into one and policy into
 * the other, each through a HotelDetailDialogRoomAdapter. Any other status shows the server's msg
 * as a toast.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelDetailDialogRoomAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailRoomEntity;
import com.weldavel.zzp.widget.NoScrollListView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 酒店设施与政策
 */
public class HotelEquipmentDetailActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_equipment_detail;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("设施政策");
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is asynchronous, so both lists stay empty until the callback arrives.
        loadMessage();
    }

    private void loadMessage() {
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/facilities")
                .addParams("hotel_id", getIntent().getStringExtra("hotel_id"))
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the lists stay empty and the user gets no
                // message.
                LogUtils.e(e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is read with org.json first, so a non-330 reply is never handed to
                    // Gson to map onto the entity.
                    if (jsonObject.getInt("status") == 330) {
                        // Each list gets its own adapter with one data argument filled and the
                        // other passed as null: facilities in the first, policy in the second.
                        HotelDetailRoomEntity entity = new Gson().fromJson(response, HotelDetailRoomEntity.class);
                        ((NoScrollListView) findViewById(R.id.hotel_equipment_facilities_lv))
                                .setAdapter(new HotelDetailDialogRoomAdapter(mContext, null, entity.getInfo().getFacilities()));
                        ((NoScrollListView) findViewById(R.id.hotel_equipment_policy_lv))
                                .setAdapter(new HotelDetailDialogRoomAdapter(mContext, entity.getInfo().getPolicy(), null));
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or lacks status or msg, ends up here and is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
