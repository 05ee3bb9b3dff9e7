/*
 * Lets the user pick a city and returns it to the caller. afterOnCreate sets the header and list
 * layout, then loadCity posts the stored user id and token. On a reply with status 330 the list is
 * filled, and tapping a city sets RESULT_OK with "city" and "city_id" extras and finishes. Any
 * other status shows the server message, a network error is only logged and leaves the list empty,
 * and the back button finishes with no result set, so the caller sees a cancel.
 */
package com.weldavel.zzp.ui.activity.found;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.ChangeCityAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.CityEntity;
import com.weldavel.zzp.utils.cityName.OnItemClickListener;

import okhttp3.Call;

/**
 * 选择城市，返回 city / city_id
 */
public class CityListActivity extends BaseStatusMActivity {

    private RecyclerView city_list_rv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("选择城市");
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        city_list_rv = (RecyclerView) findViewById(R.id.city_list_rv);
        // Set before loading because the adapter only arrives later, in the network callback.
        city_list_rv.setLayoutManager(new LinearLayoutManager(this));
        loadCity();
    }

    private void loadCity() {
        OkHttpUtils.post().url("https://www.hotel-app.example/app/hotel/city")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logged: the user sees an empty list and nothing retries.
                LogUtils.e(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // Malformed JSON makes fromJson throw inside this callback, and nothing here
                // catches it.
                CityEntity cityEntity = new Gson().fromJson(response, CityEntity.class);
                // Only status 330 counts as success; any other value ends here after the message
                // toast.
                if (cityEntity.getStatus() != 330) {
                    ToastUtils.showShort(cityEntity.getMsg());
                    return;
                }
                // A new adapter is built from each successful reply and replaces any earlier one.
                ChangeCityAdapter adapter = new ChangeCityAdapter(CityListActivity.this, R.layout.change_city_item, cityEntity.getInfo());
                adapter.setOnItemClickListener(new OnItemClickListener<CityEntity.InfoBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, CityEntity.InfoBean city, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("city", city.getName());
                        intent.putExtra("city_id", city.getCity_id());
                        // The result must be set before finish so it reaches the calling activity.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, CityEntity.InfoBean city, int position) {
                        // Returning false leaves the long press unconsumed, so it does nothing
                        // here.
                        return false;
                    }
                });
                city_list_rv.setAdapter(adapter);
            }
        });
    }
}
