/*
 * Builds the home screen as one RecyclerView driven by HomeAdapter. On creation it sets default
 * dates to today and tomorrow, registers for location broadcasts and calls loadIcon. loadIcon
 * always leads to loadHome unless the icon reply has a status other than 330. loadHome rebuilds
 * the adapter from the current city and then pushes the search state in through setOtherValue.
 * Search results come back in onActivityResult. Keyword and date changes only refresh the adapter,
 * while a city change reloads the home data.
 */
package com.weldavel.zzp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HomeAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.HomeEntity;
import com.weldavel.zzp.entity.test.remote.HomeIconEntity;
import com.weldavel.zzp.network.MyApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 首页：搜索头部、中间广告、主题城市、推荐酒店
 */
public class HomeFragment extends BaseFragment {

    private RecyclerView home_rv;
    private HomeAdapter homeAdapter;
    private List<HomeIconEntity.InfoBean> homeIconList;
    //入住、离店日期，默认今天、明天
    private String startDate, endDate;
    private String keyword = "";
    private Geocoder geocoder;
    //"我的位置"
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            locate();
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        home_rv = (RecyclerView) mView.findViewById(R.id.home_rv);
        home_rv.setLayoutManager(new LinearLayoutManager(mContext));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        startDate = formatter.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        endDate = formatter.format(calendar.getTime());
        geocoder = new Geocoder(mContext);
        // The registration is paired with unregistering in onDestroyView, so a recreated view
        // registers again without a duplicate receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(locationReceiver, new IntentFilter(Cons.UPDATE_LOCATION));
        loadIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(locationReceiver);
    }

    /**
     * 定位：设备最后已知的位置转成城市，按该城市重新加载首页
     */
    private void locate() {
        // Without coarse location permission it only requests it, with request code 1, and returns
        // without reading any location.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        //按位置查城市要走网络，放到子线程里
        new Thread(new Runnable() {
            @Override
            public void run() {
                Location location = null;
                // Loops over the enabled providers and keeps the first one that returns a non-null
                // last-known location. Later providers cannot overwrite it.
                for (String provider : locationManager.getProviders(true)) {
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(provider);
                    }
                }
                String city = null;
                try {
                    // At most one address is asked for. A null location skips the geocoder and
                    // leads to the "city not found" toast.
                    List<Address> addresses = location == null ? null : geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        city = addresses.get(0).getLocality();
                    }
                } catch (IOException e) {
                    LogUtils.e(e);
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showShort("未能获取您所在的城市");
                    return;
                }
                // The city is stored in the app singleton before loadHome, because loadHome reads
                // the city from there.
                MyApplication.getInstance().setCurrentCity(city);
                loadHome();
            }
        }).start();
    }

    /**
     * 首页入口图标，之后加载首页数据
     */
    private void loadIcon() {
        // The icon list is loaded first so it is ready when loadHome builds the adapter.
        OkHttpUtils.post().url("https://www.hotel-app.example/app/index/icon")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed icon request still loads the home data, and homeIconList stays as it
                // was.
                LogUtils.e(e);
                //没有图标也加载首页
                loadHome();
            }

            @Override
            public void onResponse(String response, int id) {
                HomeIconEntity entity = new Gson().fromJson(response, HomeIconEntity.class);
                // Only status 330 continues to loadHome, so any other status leaves the home list
                // empty.
                if (entity.getStatus() == 330) {
                    homeIconList = entity.getInfo();
                    loadHome();
                }
            }
        });
    }

    private void loadHome() {
        // The city is read from the app singleton, so a city set by locate or by the city picker
        // takes effect here.
        OkHttpUtils.post().url("https://www.hotel-app.example/app/index/index")
                .addParams("city", MyApplication.getInstance().getCurrentCity())
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(String response, int id) {
                HomeEntity entity = new Gson().fromJson(response, HomeEntity.class);
                if (entity.getStatus() == 330) {
                    // 头部、广告、主题城市、推荐酒店 各用一份
                    List<HomeEntity> list = new ArrayList<>();
                    // The same entity is added four times, one for each section, matching the four
                    // layouts passed next in that order. Changing one count without the other
                    // misaligns the sections.
                    for (int i = 0; i < 4; i++) {
                        list.add(entity);
                    }
                    // A new adapter is built on every load. An earlier homeAdapter is replaced and
                    // the view is given the new one.
                    homeAdapter = new HomeAdapter(mContext, list, new int[]{R.layout.home_head_item, R.layout.home_bg_hiddle_item,
                            R.layout.home_them_city_hiddle_item, R.layout.home_hotel_recommend_footer_item});
                    homeAdapter.setHomeIconList(homeIconList, HomeFragment.this);
                    // Icons and search state are set before setAdapter, so the first bind already
                    // has dates, city and keyword.
                    setOtherValue();
                    home_rv.setAdapter(homeAdapter);
                }
            }
        });
    }

    /**
     * Stores the keyword only. The adapter sees it the next time setOtherValue runs.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Pushes the current dates, city and keyword to the adapter, with the hosting activity and
     * child FragmentManager.
     */
    private void setOtherValue() {
        homeAdapter.setOtherValue(getActivity(), startDate, endDate, MyApplication.getInstance().getCurrentCity(),
                keyword, getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored until the first loadHome has created the adapter, and also when the
        // result was cancelled or has no data.
        if (resultCode != Activity.RESULT_OK || data == null || homeAdapter == null) {
            return;
        }
        switch (requestCode) {
            case 1001:  //关键字
                keyword = data.getStringExtra("keyword");
                break;
            case 1002:  //入住离店日期
                startDate = data.getStringExtra("checkData");
                endDate = data.getStringExtra("outData");
                break;
            case 1100:  //城市
                // A new city changes the data, so the home data is reloaded. The other codes
                // change only the search state held by the adapter.
                MyApplication.getInstance().setCurrentCity(data.getStringExtra("city"));
                loadHome();
                break;
        }
        // Runs for every accepted result, including unknown codes. After a city change it updates
        // the old adapter until the reload replaces it.
        setOtherValue();
        homeAdapter.notifyDataSetChanged();
    }
}
