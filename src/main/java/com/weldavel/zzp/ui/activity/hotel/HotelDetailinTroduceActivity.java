/*
 * Loads one hotel's details from the server and shows them in a vertical RecyclerView made of six
 * sections, each given the same parsed entity. afterOnCreate reads the hotel id, name and list
 * position from the intent, then initView and loadData set up the header and the stay dates before
 * loadMessage sends them with the detail request. Header clicks collect or uncollect the hotel,
 * share it, or go back and return the favourite state and position to the caller in a shared
 * Bundle. A result for request code 1002 carrying new dates refetches the room list and rebuilds
 * the adapter.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelDetailAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;
import com.weldavel.zzp.entity.test.remote.RoomSelectBean;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.MobUtils;
import com.weldavel.zzp.widget.IsloginDialog;
import com.weldavel.zzp.widget.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 所描述的：酒店详情页
 */
public class HotelDetailinTroduceActivity extends BaseStatusMActivity implements View.OnClickListener {

    private static final String TAG = "HotelDetailActivity";
    private TextView view_head_title, hotel_detail_check_day_tv, hotel_detail_out_day_tv,
            hotel_detail_check_week_tv, hotel_detail_out_week_tv, hotel_detail_comment_all_tv;
    private ImageView view_head_collect, view_head_share, hotel_detail_comment_all_iv, hotel_detail_360_iv;
    private LinearLayout hotel_detail_all_comment_ll;
    /**
     * Index passed in by the caller (default 0) and handed back unchanged on back, so the caller
     * can find the row it opened.
     */
    private int clickPosition;
    private Calendar calendar;
    /**
     * checkDate and outDate are "yyyy-MM-dd" strings; they are sent with both the detail and
     * room-list requests and given to every adapter built here.
     */
    private String hotel_id, hotel_name, checkDate, outDate;
    private Dialog dialog;
    /**
     * 0 means not collected; any other value, from the server or set to 1 by hotelCollect, means
     * collected and selects the collected icon and the cancel request on the next tap.
     */
    private int fav = 0;
    /**
     * Shared across methods: it collects hotel_name, check, out, hotel_id, fav and position, and
     * is returned whole to the caller on back.
     */
    private Bundle bundle;
    /**
     * Stays empty until the detail response supplies a URL; sharing is skipped while it is empty.
     */
    private String share_url = "";
    //入住和离店日期，
    private Date dateCheck, dateOut;
    private NoScrollListView hotel_detail_comment_lv;


    private HotelDetailEntity hotelDetailEntities;
    private HotelDetailAdapter hotelDetailAdapter;
    private RecyclerView rlHotelDetail, hotel_detail_comment_rv;
    private LinearLayoutManager manager;
    /**
     * Holds the same entity six times, one per entry in layoutIds, so changes to that entity reach
     * every section.
     */
    private List<HotelDetailEntity> hotelDetails;
    private List<HotelDetailEntity.InfoBean.RoomBean> roomBeanList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_introduce_detail;
    }

    @Override
    protected void afterOnCreate() {

        // Read before initView, because the header title and every request use these values.
        hotel_id = getIntent().getStringExtra("hotel_id");
        hotel_name = getIntent().getStringExtra("hotel_name");
        clickPosition = getIntent().getIntExtra("clickPosition", 0);
        // initView must run before loadMessage: it creates the bundle and, through loadData, sets
        // checkDate and outDate, which the detail request sends.
        initView();
        loadMessage();
    }

    /**
     * Six section layouts in display order; their count matches the six entity copies added below.
     */
    private int[] layoutIds;

    private void loadHotelDetailData() {
        layoutIds = new int[]{R.layout.hotel_detail_head_item, R.layout.hotel_room_select_hiddle_item,
                R.layout.guides_hiddle_item, R.layout.hotel_detail_comment_hiddle_item, R.layout.hotel_detail_policy_hiddle_item,
                R.layout.hotel_detail_recommend_footer_item};
        hotelDetails = new ArrayList<>();

        // With no parsed entity the list stays empty and the adapter gets no sections.
        if (hotelDetailEntities != null) {
            for (int i = 0; i < 6; i++) {
                hotelDetails.add(hotelDetailEntities);
            }
        }

        rlHotelDetail = (RecyclerView) findViewById(R.id.rl_hotel_detail);
        manager = new LinearLayoutManager(this);
        // The guide dialog shows only while the stored flag is still true; the check itself sets
        // it to false, so later visits skip the dialog.
        if (isFirstInstall()) {
            MoveTopPosition(manager, 0.5f, 1);

        }
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlHotelDetail.setLayoutManager(manager);
        // The adapter receives the current dates, name and id at construction, so a date change
        // needs a new adapter (see loadRoomListMessage).
        hotelDetailAdapter = new HotelDetailAdapter(HotelDetailinTroduceActivity.this, hotelDetails, layoutIds
                , checkDate, outDate, hotel_name, hotel_id, getSupportFragmentManager(), HotelDetailinTroduceActivity.this);
        rlHotelDetail.setAdapter(hotelDetailAdapter);

    }


    public void initView() {
        bundle = new Bundle();
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_collect = (ImageView) findViewById(R.id.view_head_collect);
        view_head_collect.setVisibility(View.VISIBLE);
        view_head_collect.setOnClickListener(this);
        view_head_share = (ImageView) findViewById(R.id.view_head_share);
        view_head_share.setVisibility(View.VISIBLE);
        view_head_share.setOnClickListener(this);

        view_head_title.setText(hotel_name);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        loadData();
    }

    /**
     * Converts dp to pixels with the screen density and truncates, e.g. 10 dp at density 2.0 gives
     * 20 px, and 10.3 dp at density 1.5 gives 15 px.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Defaults the stay to today through tomorrow, then lets dates from the intent replace them.
     */
    public void loadData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        dateCheck = new Date();
        dateOut = new Date();
        calendar = new GregorianCalendar();
        calendar.setTime(dateCheck);
        checkDate = formatter.format(dateCheck);
        // Adding one DATE lets Calendar roll over month and year ends, so the last day of a month
        // gives the first day of the next as check-out.
        calendar.add(calendar.DATE, 1);
        dateOut = calendar.getTime();
        outDate = formatter.format(dateOut);
        Intent intent = getIntent();
        setCheckOutTextView(intent);
        bundle.putString("hotel_name", hotel_name);
    }

    /**
     * Dates from the intent replace the current ones only when both are non-empty; if just one is
     * present, both keep their previous values. A null intent changes nothing, not even the
     * bundle.
     */
    private void setCheckOutTextView(Intent intent) {
        if (intent != null) {
            String startDate = intent.getStringExtra("checkData");
            String endDate = intent.getStringExtra("outData");
            if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
                checkDate = startDate;
                outDate = endDate;
            }
            // Written even when the defaults were kept, so the bundle always holds the dates in
            // effect.
            bundle.putString("check", checkDate);
            bundle.putString("out", outDate);
        }
    }

    private void MoveTopPosition(final LinearLayoutManager manager, final float apha, final int position) {
        //显示引导对话框
        SqCodeDialog();
    }

    /**
     * Builds a full-width guide dialog centred on a screen dimmed to 75%; it closes on back, on a
     * touch outside, or on a tap on the guide image.
     */
    private void SqCodeDialog() {
        dialog = new Dialog(HotelDetailinTroduceActivity.this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.75f);
        //填充对话框的布局
        dialog.setContentView(R.layout.hote_guide_detail_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout mView = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView ivHeadImg = (ImageView) dialog.findViewById(R.id.iv_guide_bg);
        ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        CustomViewUtil.getScreenWidth(HotelDetailinTroduceActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        mView.setLayoutParams(params);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕中间
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }


    /**
     * Reads a flag that defaults to true, and on that first read stores false with a synchronous
     * commit, so only the first call returns true.
     */
    private boolean isFirstInstall() {
        boolean isFirstInstall = true;
        SharedPreferences sp = getSharedPreferences("isFirstInstall", MODE_PRIVATE);
        isFirstInstall = sp.getBoolean("isFirstInstall", true);
        if (isFirstInstall) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirstInstall", false);
            editor.commit();
        }
        return isFirstInstall;
    }


    /**
     * The progress dialog shown here is dismissed on error and in the finally block of onResponse,
     * so it closes whether parsing succeeds or throws.
     */
    public void loadMessage() {
        progressDialog.show();
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/detail")
                .addParams("hotel_id", hotel_id)
                .addParams("city", MyApplication.getInstance().getCurrentCity())
                .addParams("into_date", checkDate)
                .addParams("out_date", outDate)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read into a string here and that string arrives as the response
                // object in onResponse.
                String data = response.body().string();
                LogUtils.e(data);
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                progressDialog.dismiss();

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    // Parsing as a JSONObject first makes a non-JSON body throw into the catch
                    // before Gson runs.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    Gson gson = new Gson();
                    hotelDetailEntities = gson.fromJson(response.toString(), HotelDetailEntity.class);
                    // Only status 330 builds the sections and reads fav and share_url; 362 and 385
                    // show the server message and close the screen, and any other status leaves
                    // the page empty without a message.
                    if (hotelDetailEntities.getStatus() == 330) {
                        loadHotelDetailData();
                        fav = hotelDetailEntities.getInfo().getHotel_detail().getFav();
                        if (fav != 0) {
                            view_head_collect.setImageResource(R.drawable.hotel_list_collect_icon);
                        }
                        share_url = hotelDetailEntities.getInfo().getHotel_detail().getShare_url();
                    } else if (hotelDetailEntities.getStatus() == 362) {
                        ToastUtils.showShort(hotelDetailEntities.getMsg());
                        finish();
                    } else if (hotelDetailEntities.getStatus() == 385) {
                        ToastUtils.showShort(hotelDetailEntities.getMsg());
                        finish();
                    }
                    progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until the detail has loaded, every header button except back is ignored, because fav,
        // share_url and the entity are not yet known.
        if (hotelDetailEntities == null && v.getId() != R.id.view_head_back) {
            return;
        }
        bundle.putString("hotel_id", hotel_id);

        switch (v.getId()) {
            case R.id.view_head_back:
                // The whole bundle goes back under "type" with RESULT_OK, carrying fav and
                // position along with the earlier keys, so the caller can update the row it
                // opened.
                Intent intent = new Intent();
                bundle.putInt("fav", fav);
                bundle.putInt("position", clickPosition);
                intent.putExtra("type", bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.view_head_share:
                if (!StringUtils.isEmpty(share_url)) {
                    showShare();
                }
                break;

            case R.id.view_head_collect:
                // The request is chosen from the current fav, so a tap collects when fav is 0 and
                // cancels otherwise.
                if (fav == 0) {
                    hotelCollect();
                } else {
                    hotelCancelCollect();
                }
                break;
        }
    }


    /**
     * Only status 330 sets fav to 1 and switches the icon; status 203 opens IsloginDialog with tag
     * "1", which cannot be cancelled by an outside touch. Network errors are only logged, so fav
     * and the icon keep their old state.
     */
    public void hotelCollect() {
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/collet_hotel").addParams("hotel_id", hotel_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String data = response.body().string();
                LogUtils.e(data);
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e("like", jsonObject);
                    if (jsonObject.getInt("status") == 330) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                        fav = 1;
                        view_head_collect.setImageResource(R.drawable.hotel_list_collect_icon);
                    } else if (jsonObject.getInt("status") == 203) {
                        String tag = "1";
                        IsloginDialog.newInstance(tag)
                                .setMargin(60)
                                .setOutCancel(false)
                                .show(getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }


    /**
     * Status 330 resets fav to 0 and restores the uncollected icon; status 203 only shows the
     * server message, and network errors are only logged, leaving fav unchanged.
     */
    public void hotelCancelCollect() {
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/cancel_collet_hotel").addParams("hotel_id", hotel_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String data = response.body().string();
                LogUtils.e(data);
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e("cancel", jsonObject);
                    if (jsonObject.getInt("status") == 330) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                        fav = 0;
                        view_head_collect.setImageResource(R.drawable.hotel_detail_collect_icon);
                    } else if (jsonObject.getInt("status") == 203) {
                        ToastUtils.showShort(jsonObject.getString("msg"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Uses the hotel name from the loaded detail as the title, a string resource as the text and
     * share_url as the link, and shows a toast for success, failure or cancel.
     */
    private void showShare() {
        if (hotelDetailEntities != null) {
            MobUtils.showShare(hotelDetailEntities.getInfo().getHotel_detail().getHotel_name(),
                    getString(R.string.hotel_content), share_url, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort("分享成功");


                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showShort("分享失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showShort("取消分享");

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1002 triggers the reload; if that result carries no
        // intent, setCheckOutTextView keeps the old dates and the room list is still fetched
        // again.
        if (resultCode == RESULT_OK) {
            if ((requestCode == 1002)) {
                setCheckOutTextView(data);
                loadRoomListMessage();

            }
        }
    }

    /**
     * Sends the same parameters as the detail request, so it picks up any dates that
     * setCheckOutTextView has just applied.
     */
    public void loadRoomListMessage() {
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/room_list")
                .addParams("hotel_id", hotel_id)
                .addParams("city", MyApplication.getInstance().getCurrentCity())
                .addParams("into_date", checkDate)
                .addParams("out_date", outDate)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String data = response.body().string();
                LogUtils.e(data);
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    // Any status other than 330 shows the server message and closes the screen.
                    if (jsonObject.getInt("status") == 330) {
                        Gson gson = new Gson();
                        RoomSelectBean roomSelectBean = gson.fromJson(response.toString(), RoomSelectBean.class);
                        List<RoomSelectBean.InfoBean.RoomBean> rooms = roomSelectBean.getInfo().getRoom();
                        List<HotelDetailEntity.InfoBean.RoomBean> roomBeanLists = new ArrayList<>();
                        // Converts each room into the detail entity's room type; numeric fields
                        // become strings by appending "", e.g. an inventory of 5 becomes "5". An
                        // empty room list gives an empty list here.
                        for (int i = 0; i < rooms.size(); i++) {
                            RoomSelectBean.InfoBean.RoomBean roomBean = rooms.get(i);
                            HotelDetailEntity.InfoBean.RoomBean newbean = new HotelDetailEntity.InfoBean.RoomBean();
                            newbean.setBed_type(roomBean.getBed_type());
                            newbean.setBefore_sku(roomBean.getBefore_sku() + "");
                            newbean.setInventory(roomBean.getInventory() + "");
                            newbean.setIs_auction(roomBean.getIs_auction());
                            newbean.setOrdinary_sku(roomBean.getOrdinary_sku() + "");
                            newbean.setPhoto(roomBean.getPhoto());
                            newbean.setPrice(roomBean.getPrice());
                            newbean.setRoom_price(roomBean.getRoom_price() + "");
                            newbean.setTitle(roomBean.getTitle());
                            newbean.setRoom_id(roomBean.getRoom_id());
                            newbean.setSku(roomBean.getSku());
                            roomBeanLists.add(newbean);
                        }
                        // The current room adapter is updated first, so rooms change on screen
                        // before the section adapter is replaced.
                        hotelDetailAdapter.hotelDetailRoomAdapter.setRoomBeen(roomBeanLists);
                        hotelDetailAdapter.hotelDetailRoomAdapter.notifyDataSetChanged();
                        List<HotelDetailEntity.InfoBean.RoomBean> oldroomBeanList = hotelDetailAdapter.getRoomBeanList();
                        oldroomBeanList.clear();
                        // The new rooms are stored in the shared entity; because hotelDetails
                        // holds that one entity six times, the rebuilt adapter below sees them in
                        // every section.
                        hotelDetailEntities.getInfo().setRoom(roomBeanLists);
                        hotelDetailAdapter.setStaretime(checkDate);
                        hotelDetailAdapter.setEndTime(outDate);
                        // A new adapter is built because the dates are passed only through its
                        // constructor; setting it replaces the old adapter in the RecyclerView.
                        hotelDetailAdapter = new HotelDetailAdapter(HotelDetailinTroduceActivity.this, hotelDetails, layoutIds
                                , checkDate, outDate, hotel_name, hotel_id, getSupportFragmentManager(), HotelDetailinTroduceActivity.this);
                        rlHotelDetail.setAdapter(hotelDetailAdapter);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

}
