/*
 * Lists hotels for the current city and lets the user narrow them by area and hotel type.
 * afterOnCreate settles the stay dates, then starts two independent requests. loadSelect stores
 * the filter options in selectEntity and attaches two fragments that read them back through
 * getArea and getHotelType. loadList posts the dates, the intent's price, star and keyword extras,
 * and the chosen business_id and cate_id. Confirming the filter panel copies the fragments'
 * selections and reloads, and a returning detail page updates one row's fav flag.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelListEntity;
import com.weldavel.zzp.entity.test.remote.HotelListSelectEntity;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.ui.fragment.hotel.SelectAreaFragment;
import com.weldavel.zzp.ui.fragment.hotel.SelectHotelTypeFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 酒店列表：按首页的日期、价格、星级、关键字查询，可再按商圈、酒店类型筛选
 */
public class HotelListActivity extends BaseStatusMActivity implements View.OnClickListener {

    private ListView hotel_list_lv;
    private View hotel_list_select_ll;
    /**
     * Null until loadSelect gets a 330 reply; both fragments are created in the same step, so
     * onClick checks only this one.
     */
    private SelectAreaFragment selectAreaFragment;
    private SelectHotelTypeFragment selectHotelTypeFragment;
    /**
     * Filter options from the server; stays null if loadSelect fails or returns another status.
     */
    private HotelListSelectEntity selectEntity;
    /**
     * Rows of the current list, replaced wholesale on each successful loadList; its indexes are
     * the list positions used by the click handler and onActivityResult.
     */
    private List<HotelListEntity.InfoBean> hotelBeen;
    private HotelListAdapter hotelListAdapter;
    /**
     * Check-in and check-out dates as yyyy-MM-dd strings, sent with every list request and
     * forwarded to the detail page.
     */
    private String checkData, outData;
    //已选商圈、酒店类型
    private String business_id = "", cate_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("酒店列表");
        findViewById(R.id.view_head_back).setOnClickListener(this);
        findViewById(R.id.hotel_list_select_tv).setOnClickListener(this);
        findViewById(R.id.hotel_list_select_empty_tv).setOnClickListener(this);
        findViewById(R.id.hotel_list_select_ok_tv).setOnClickListener(this);
        hotel_list_select_ll = findViewById(R.id.hotel_list_select_ll);
        hotel_list_lv = (ListView) findViewById(R.id.hotel_list_lv);
        hotel_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes hotelBeen directly, relying on the adapter showing rows in list
                // order.
                bundle.putString("hotel_id", hotelBeen.get(position).getHotel_id());
                bundle.putString("hotel_name", hotelBeen.get(position).getHotel_name());
                bundle.putString("checkData", checkData);
                bundle.putString("outData", outData);
                // clickPosition is sent so the detail page can report back which row to update in
                // onActivityResult.
                bundle.putInt("clickPosition", position);
                startActForResult(HotelDetailinTroduceActivity.class, bundle, 1003);
            }
        });

        //没有传日期时默认今天、明天
        checkData = getIntent().getStringExtra("checkData");
        outData = getIntent().getStringExtra("outData");
        // If either date is missing, both are replaced, so a lone check-in date is dropped. Adding
        // one day rolls over month and year ends, e.g. the last day of December gives the first of
        // January.
        if (TextUtils.isEmpty(checkData) || TextUtils.isEmpty(outData)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            checkData = formatter.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            outData = formatter.format(calendar.getTime());
        }
        // The two requests run in parallel; the list does not wait for the filter options.
        loadSelect();
        loadList();
    }

    //商圈，供 SelectAreaFragment 使用
    public List<HotelListSelectEntity.InfoBean.AreaBean> getArea() {
        // Returns null until loadSelect has stored a 330 reply, so a fragment asking early
        // receives null.
        return selectEntity == null ? null : selectEntity.getInfo().getArea();
    }

    //酒店类型，供 SelectHotelTypeFragment 使用
    public List<HotelListSelectEntity.InfoBean.HotelTypeBean> getHotelType() {
        return selectEntity == null ? null : selectEntity.getInfo().getHotel_type();
    }

    /**
     * A missing extra becomes an empty string so addParams always gets a value, e.g. no "star"
     * extra posts star as "".
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * 筛选条件，拿到后再放入两个筛选 fragment
     */
    private void loadSelect() {
        // The city is read from the application singleton at request time.
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/select")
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
                HotelListSelectEntity entity = new Gson().fromJson(response, HotelListSelectEntity.class);
                // Only a 330 reply creates the fragments; otherwise selectEntity and both fragment
                // fields stay null and the clear and confirm buttons skip the fragments.
                if (entity.getStatus() == 330) {
                    selectEntity = entity;
                    selectAreaFragment = new SelectAreaFragment();
                    selectHotelTypeFragment = new SelectHotelTypeFragment();
                    // commitAllowingStateLoss lets the transaction proceed even if the reply
                    // arrives after the activity has saved its state, where commit would throw.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.hotel_list_area_fl, selectAreaFragment)
                            .replace(R.id.hotel_list_type_fl, selectHotelTypeFragment)
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    private void loadList() {
        // The dialog is dismissed at the start of both callbacks, so it is closed whether the
        // request succeeds or fails.
        showProgressDialog();
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/lists")
                .addParams("city", MyApplication.getInstance().getCurrentCity())
                .addParams("into_date", checkData)
                .addParams("out_date", outData)
                .addParams("min_price", extra("min_price"))
                .addParams("max_price", extra("max_price"))
                .addParams("star", extra("star"))
                .addParams("keyword", extra("keyword"))
                .addParams("business_id", business_id)
                .addParams("cate_id", cate_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                HotelListEntity entity = new Gson().fromJson(response, HotelListEntity.class);
                // A non-330 reply toasts the message and leaves the previous rows and adapter in
                // place.
                if (entity.getStatus() != 330) {
                    ToastUtils.showShort(entity.getMsg());
                    return;
                }
                hotelBeen = entity.getInfo();
                // The empty-state text shows for a null or zero-size list; a fresh adapter is then
                // built around the new rows.
                findViewById(R.id.hotel_list_none_tv).setVisibility(hotelBeen == null || hotelBeen.size() == 0 ? View.VISIBLE : View.GONE);
                hotelListAdapter = new HotelListAdapter(mContext, hotelBeen);
                hotel_list_lv.setAdapter(hotelListAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.hotel_list_select_tv:
                // Toggles the filter panel between visible and gone.
                hotel_list_select_ll.setVisibility(hotel_list_select_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.hotel_list_select_empty_tv:
                // Clearing delegates to each fragment's configCheck; one null check covers both
                // because they are created together.
                if (selectAreaFragment != null) {
                    selectAreaFragment.configCheck();
                    selectHotelTypeFragment.configCheck();
                }
                break;
            case R.id.hotel_list_select_ok_tv:
                if (selectAreaFragment != null) {
                    // Selections are copied only here, so changes made in the panel without
                    // pressing confirm never reach a request.
                    business_id = selectAreaFragment.getSelectData();
                    cate_id = selectHotelTypeFragment.getSelectData();
                }
                hotel_list_select_ll.setVisibility(View.GONE);
                // Reloads with the same dates and extras plus the filters; if the options never
                // loaded, the previous business_id and cate_id are sent again.
                loadList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //详情页返回收藏状态，刷新该行
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null && hotelBeen != null) {
            Bundle type = data.getBundleExtra("type");
            // Relies on position still pointing at the same row it had when the detail page was
            // opened.
            hotelBeen.get(type.getInt("position")).setFav(type.getInt("fav"));
            hotelListAdapter.notifyDataSetChanged();
        }
    }
}
