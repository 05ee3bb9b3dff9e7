/*
 * Shows the signed-in user's coupons in one list with three tabs, and each tab sends the list
 * request again with its own act code. afterOnCreate sets up the views, loads the first tab and
 * fetches a banner link. Each list response rewrites the tab counts and refills infoBeen in place.
 * loadData then either creates the adapter over that same list or tells the existing adapter to
 * refresh. Returning from NewGetCouponActivity with result 1004 selects the first tab again and
 * reloads it.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.CouponAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.CouponEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.utils.IntentUtils;
import com.weldavel.zzp.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 优惠券
 */

public class MineCouponActivity extends BaseStatusMActivity implements View.OnClickListener {
    private RecyclerView all_coupon_rv;
    private CouponAdapter couponAdapter;
    /**
     * infoBeen is the one list handed to CouponAdapter, so it is only cleared and refilled, never
     * replaced. tempBeen only holds the parsed response list while it is copied.
     */
    private List<CouponEntity.InfoBeanX.InfoBean> infoBeen, tempBeen;

    private TextView coupon_available_tv, coupon_records_tv, coupon_expired_tv, coupon_available_count_tv, view_head_title;
    private ImageView mine_coupon_banner_iv, default_image;

    /**
     * banner_url stays unset until the loadBanner response arrives, so a banner tap can come
     * before any link exists. img_url is filled by the same response.
     */
    private String banner_url, img_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected void afterOnCreate() {
        // initView must run first, because the loadMessage callback writes to the tab views and to
        // the lists that initView creates.
        initView();
        loadMessage("1");
        loadBanner();
    }

    public void initView() {
        findViewById(R.id.get_coupon_tv).setOnClickListener(this);
        findViewById(R.id.view_head_back).setOnClickListener(this);

        view_head_title = (TextView) findViewById(R.id.view_head_title);
        coupon_available_tv = (TextView) findViewById(R.id.coupon_available_tv);
        coupon_records_tv = (TextView) findViewById(R.id.coupon_records_tv);
        coupon_expired_tv = (TextView) findViewById(R.id.coupon_expired_tv);
        coupon_available_count_tv = (TextView) findViewById(R.id.coupon_available_count_tv);
        coupon_available_tv.setOnClickListener(this);
        coupon_records_tv.setOnClickListener(this);
        coupon_expired_tv.setOnClickListener(this);
        view_head_title.setText("优惠券");
        all_coupon_rv = (RecyclerView) findViewById(R.id.all_coupon_rv);
        // Both lists exist before any request is sent, so the response callbacks never meet a null
        // list.
        infoBeen = new ArrayList<>();
        tempBeen = new ArrayList<>();

        default_image = (ImageView) findViewById(R.id.default_image);

        mine_coupon_banner_iv = (ImageView) findViewById(R.id.mine_coupon_banner_iv);
        mine_coupon_banner_iv.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.mine_coupon_banner_iv:
                // The link opens only when banner_url passes RegexUtils.isURL. The check runs on
                // every tap, because the banner request may not have answered yet.
                if (RegexUtils.isURL(banner_url)) {
                    IntentUtils.startWeb(mContext, banner_url);
                }
                break;
            case R.id.get_coupon_tv:
                // Request code 1003 is matched in onActivityResult, together with result code
                // 1004.
                startActForResult(NewGetCouponActivity.class, 1003);
                break;
            case R.id.coupon_available_tv:
                // Each tab case resets all three tabs to the unselected look and then highlights
                // its own, so only one tab shows as selected. onActivityResult repeats the same
                // pattern.
                defaultState();
                coupon_available_tv.setTextColor(Color.WHITE);
                coupon_available_tv.setBackgroundResource(R.drawable.mine_coupon_selected_bg);
                loadMessage("1");

                break;
            case R.id.coupon_records_tv:
                defaultState();
                coupon_records_tv.setTextColor(Color.WHITE);
                coupon_records_tv.setBackgroundResource(R.drawable.mine_coupon_selected_bg);
                loadMessage("2");

                break;
            case R.id.coupon_expired_tv:
                defaultState();
                coupon_expired_tv.setTextColor(Color.WHITE);
                coupon_expired_tv.setBackgroundResource(R.drawable.mine_coupon_selected_bg);
                loadMessage("3");

                break;
        }
    }

    /**
     * Resets the text colour and background of all three tabs to the unselected style. Callers
     * then highlight the tab they want.
     */
    public void defaultState() {
        coupon_available_tv.setTextColor(mActivity.getResources().getColor(R.color.mine_wallet_item_word));
        coupon_available_tv.setBackgroundResource(R.drawable.mine_coupon_unselected_bg);

        coupon_records_tv.setTextColor(mActivity.getResources().getColor(R.color.mine_wallet_item_word));
        coupon_records_tv.setBackgroundResource(R.drawable.mine_coupon_unselected_bg);

        coupon_expired_tv.setTextColor(mActivity.getResources().getColor(R.color.mine_wallet_item_word));
        coupon_expired_tv.setBackgroundResource(R.drawable.mine_coupon_unselected_bg);
    }


    /**
     * Posts the list request for one tab with the user id and token read from SPUtils. The
     * progress dialog shown here is dismissed in onError, or after a response that parses as JSON.
     */
    public void loadMessage(String act) {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.trip-booking.example/app/Coupon/lists")
                .addParams("act", act)//1:可使用 2：使用履历 3：已过期
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());

                            LogUtils.e(jsonObject);

                            // Only status 330 is parsed into CouponEntity. Any other status shows
                            // the server's msg as a toast and leaves the current list untouched.
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                CouponEntity couponEntity = gson.fromJson(response.toString(), CouponEntity.class);
                                // Both counts come with every response, whichever tab was
                                // requested, so the tab labels stay current. For example, an
                                // available_count of 3 labels the first tab 可使用(3).
                                coupon_available_tv.setText("可使用(" + couponEntity.getInfo().getAvailable_count() + ")");
                                coupon_expired_tv.setText("已过期(" + couponEntity.getInfo().getExpired_count() + ")");
                                coupon_available_count_tv.setText(couponEntity.getInfo().getAvailable_count());
                                // A null inner list empties the shown list and shows a toast. In
                                // both branches loadData runs afterwards, so the RecyclerView
                                // reflects the change.
                                if (couponEntity.getInfo().getInfo() != null) {
                                    tempBeen = couponEntity.getInfo().getInfo();
                                    // Copying into infoBeen instead of assigning keeps the
                                    // adapter's reference valid. Clearing tempBeen afterwards
                                    // empties only the response's own list, not the items already
                                    // copied.
                                    infoBeen.clear();
                                    infoBeen.addAll(tempBeen);
                                    tempBeen.clear();
                                } else {
                                    infoBeen.clear();
                                    ToastUtils.showShort("暂无数据！");
                                }
                                loadData();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Runs after every list response with status 330. The layout manager is rebuilt and set each
     * time. The adapter is created only on the first call, with an item listener that opens
     * HotelListActivity; later calls only notify it that infoBeen changed.
     */
    public void loadData() {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.home_city_item_div);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // the decoration is added once, otherwise spacing grows on every reload
        if (couponAdapter == null) {
            all_coupon_rv.addItemDecoration(new SpaceItemDecoration(spacingInPixels, 1));
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        all_coupon_rv.setLayoutManager(linearLayoutManager);
        all_coupon_rv.setNestedScrollingEnabled(false);
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this, infoBeen);
            couponAdapter.setOnPlayClickListener(new CouponAdapter.OnPlayClickListener() {
                @Override
                public void onDo(View v, int position) {
                    startAct(HotelListActivity.class);
                }
            });

            all_coupon_rv.setAdapter(couponAdapter);
        } else {
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the banner data once at startup and keeps only the link and image fields of info.
     * Any failure, including a missing info, is printed and ignored, and banner_url stays unset.
     */
    public void loadBanner() {
        OkHttpUtils.post()
                .url("https://www.trip-booking.example/app/coupon/Banner")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());

                            if (jsonObject.getInt("status") == 330) {
                                // info is read back as a string and parsed again. optString then
                                // gives an empty string instead of throwing when a key is absent.
                                JSONObject info = new JSONObject(jsonObject.getString("info"));
                                banner_url = info.optString("link_url");
                                img_url = info.optString("banner");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1003 paired with result 1004 triggers the reload. Any other return leaves
        // the current tab as it was.
        if (requestCode == 1003 && resultCode == 1004) {
            defaultState();
            coupon_available_tv.setTextColor(Color.WHITE);
            coupon_available_tv.setBackgroundResource(R.drawable.mine_coupon_selected_bg);
            loadMessage("1");
        }
    }
}
