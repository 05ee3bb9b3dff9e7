/*
 * Lists coupons the user can claim and claims them one at a time. loadMessage fetches the list and
 * builds a couponCenterListAdapter, with this activity as its item callback. The adapter's claim
 * action calls loadGetCoupon with the row position, and its use action opens HotelListActivity. A
 * successful claim shows a custom toast, marks the row as held and sets result 1004, which
 * MineCouponActivity uses to reload its first tab.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.GetCouponAdapter;
import com.weldavel.zzp.adapter.couponCenterListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.GetCouponEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGetCouponActivity extends BaseStatusMActivity implements View.OnClickListener,
        couponCenterListAdapter.onClickReciver {
    private RecyclerView get_coupon_rv;
    private GetCouponAdapter getCouponAdapter;
    /**
     * loadMessage replaces infoBeen with the parsed list, and loadGetCoupon indexes it by the
     * adapter's position, so a claim needs that list to have arrived first.
     */
    private List<GetCouponEntity.InfoBean> infoBeen;

    private ImageView get_coupon_title_iv;
    private TextView view_head_title;
    private RecyclerView rl_coupon;
    /**
     * isGet becomes true after the first successful claim, and the back button then sets result
     * 1004 again before finishing.
     */
    private boolean isGet = false;

    private String banner_url = "";

    private couponCenterListAdapter couponAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_get_coupon;
    }

    @Override
    protected void afterOnCreate() {
        initView();
        loadMessage();
    }

    public void initView() {
        rl_coupon = (RecyclerView) findViewById(R.id.rl_coupon);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        get_coupon_rv = (RecyclerView) findViewById(R.id.get_coupon_rv);
        view_head_title.setText("领券中心");
        infoBeen = new ArrayList<>();
        get_coupon_title_iv = (ImageView) findViewById(R.id.get_coupon_title_iv);
        get_coupon_title_iv.setOnClickListener(this);
        // The layout manager is set once here. Each loadMessage response attaches a new adapter to
        // this list.
        rl_coupon.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                // Without any claim, no result is set here, so MineCouponActivity's check for
                // result 1004 fails and it does not reload.
                if (isGet) {
                    setResult(1004);
                }
                finish();
                break;
        }
    }

    /**
     * Fetches the claimable list with the stored user id and token. The progress dialog is
     * dismissed on a network error, or after a response that parses as JSON.
     */
    public void loadMessage() {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.trip-booking.example/app/Coupon/voucher_center")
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

                            // Status 330 leads to Gson parsing. A new adapter is then built over
                            // the parsed list, set on rl_coupon and given this activity as its
                            // click receiver. Any other status shows the server's msg as a toast.
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                GetCouponEntity getCouponEntity = gson.fromJson(response.toString(), GetCouponEntity.class);
                                infoBeen = getCouponEntity.getInfo();

                                couponAdapter = new couponCenterListAdapter(infoBeen,
                                        NewGetCouponActivity.this);
                                rl_coupon.setAdapter(couponAdapter);
                                couponAdapter.setIitemOnclick(NewGetCouponActivity.this);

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
     * position must index infoBeen, because coupon_id is read from it before the request is sent.
     * No progress dialog is shown for a claim.
     */
    public void loadGetCoupon(final int position) {
        OkHttpUtils.post()
                .url("https://www.trip-booking.example/app/Coupon/receive")
                .addParams("coupon_id", infoBeen.get(position).getCoupon_id())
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

                            LogUtils.e(jsonObject);

                            if (jsonObject.getInt("status") == 330) {
                                // The toast view is inflated without a parent and handed to
                                // UIUtils.hintShowToast with two fixed messages.
                                View view = LayoutInflater.from(NewGetCouponActivity.this)
                                        .inflate(R.layout.common_center_toast, null);
                                // 提示1
                                TextView tvHintOne = (TextView) view.findViewById(R.id.tv_hint_one);
                                ImageView iv_hint = (ImageView) view.findViewById(R.id.iv_hint);
                                TextView tvHintTwo = (TextView)view.findViewById(R.id.tv_hint_two);
                                final AnimationDrawable animDrawable = (AnimationDrawable) iv_hint.getDrawable();
                                // Posting to the image view makes start() run in a later pass of
                                // the message queue instead of inside this callback.
                                iv_hint.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        animDrawable.start();
                                    }
                                });

                                tvHintOne.setText("领取成功");
                                tvHintTwo.setText("你可以马上去使用哦~");
                                UIUtils.hintShowToast(NewGetCouponActivity.this,view);
                                isGet = true;
                                setResult(1004);

                                // Setting has_coupon to 1 on the claimed row and handing the list
                                // back to the adapter updates that row without fetching the list
                                // again.
                                infoBeen.get(position).setHas_coupon(1);
                                couponAdapter.setMlist(infoBeen);
                                couponAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void itemOnReciverOnclick(int position) {
        loadGetCoupon(position);
    }

    @Override
    public void itemOnUseOnclick(int position) {
        startAct(HotelListActivity.class);
    }
}
