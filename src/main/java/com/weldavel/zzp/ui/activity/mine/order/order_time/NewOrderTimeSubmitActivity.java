/*
 * Shows a just-submitted hotel order, lets the user pay for it within a deadline, and opens the
 * payment-success screen once payment succeeds. The order id from the launching intent is posted
 * to the server. A status-330 reply fills the string fields, and loadData then writes them into
 * the views that initView bound and starts a countdown from the server's limit. Click handling
 * switches the payment channel between "alipay" and "wx_pay" and hands the order id and channel to
 * PayUtils. onDestroy stops the countdown and detaches the payment listener.
 */
package com.weldavel.zzp.ui.activity.mine.order.order_time;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.RxTextUtils;
import com.weldavel.zzp.utils.pay.PayUtils;

import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class NewOrderTimeSubmitActivity extends BaseStatusMActivity implements View.OnClickListener {

    private static final String TAG = "OrderTimeSubmitActivity";

    private ImageView iv_room_img,hotel_order_submit_wx_iv,hotel_order_submit_zfb_iv;
    private LinearLayout hotel_order_submit_pay_ll;
    /**
     * Defaults to "alipay", which matches the Alipay row; only the two channel rows in onClick
     * change it.
     */
    private String paytype = "alipay";
    private String hotel_name ;
    private String room_name ;
    private String stime ;
    private String order_id ;
    private String ltime ;
    private String num;
    private String night_num ;
    private String coupon;
    private String realname;
    private String mobile;
    private String requirement;
    private String room_price;
    /**
     * Remaining payment time in whole seconds, as a string from the server; loadData parses it
     * with Long.parseLong, so a non-numeric value throws there.
     */
    private String limittime ;
    private String nowtime ;
    private String breakfast_fee;
    private String user_pay_fee;
    private String post_fee;
    private String price;
    private String room_pic;
    private String room_details;
    private String room_type;
    private String price_name;
    private String hotel_address;


    private TextView hotel_order_submit_title_tv ;
    private TextView hotel_order_submit_type_tv;
    private TextView hotel_order_submit_check_tv;
    private TextView hotel_order_submit_out_tv;
    private TextView hotel_order_submit_price_tv;
    private TextView hotel_order_submit_linkman_tv;
    private TextView hotel_order_submit_phone_tv;
    private TextView hotel_order_submit_equipment_tv;
    private TextView hotel_order_submit_time_tv;
    private TextView hotel_order_submit_pay_tv;
    private TextView view_head_title;
    private TextView tv_night;
    private TextView tv_room_detail;
    private TextView hotel_order_submit_breast;
    
    private PayUtils mPayUtils;
    /**
     * Created in loadData and cancelled in onDestroy, so its callbacks stop writing to views after
     * the screen is gone.
     */
    private CountDownTimer mTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_time_submit;
    }

    @Override
    protected void afterOnCreate() {
        // Only used to fetch the order; the server reply overwrites it with its own order_id
        // before payment.
        order_id = getIntent().getStringExtra("order_id");
        // The request is sent before the views are bound, so loadData depends on initView having
        // run by the time the reply arrives.
        loadMessage();
        initView();

    }

    /**
     * Called only from the status-330 branch of loadMessage, after every field it reads has been
     * filled from the reply.
     */
    public void loadData(){

        hotel_order_submit_title_tv.setText(hotel_name);
        hotel_order_submit_type_tv.setText(room_name);

        ImageLoaderUtils.loadImageRadiuss(this,room_pic,iv_room_img,5);

        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("入住  ")
                .setForegroundColor(getResources().getColor(R.color.background))
                .append(stime)
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .setBold()
                .into(hotel_order_submit_check_tv);

        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("离店  ")
                .setForegroundColor(getResources().getColor(R.color.background))
                .append(ltime)
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .setBold()
                .into(hotel_order_submit_out_tv);


        // Builds the stay summary from four parts, e.g. night_num "2" and num "1" give "共2晚1间",
        // with the numbers bold in the highlight colour.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("共")
                .setForegroundColor(getResources().getColor(R.color.background))
                .append(night_num)
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .setBold()
                .append("晚")
                .setForegroundColor(getResources().getColor(R.color.background))
                .append(num)
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .setBold()
                .append("间")
                .setForegroundColor(getResources().getColor(R.color.background))
                .into(tv_night);

        hotel_order_submit_price_tv.setText("￥" +room_price);
        hotel_order_submit_linkman_tv.setText(realname);
        hotel_order_submit_phone_tv.setText(mobile);
        hotel_order_submit_equipment_tv.setText(hotel_address);
        hotel_order_submit_breast.setText(price_name);
        tv_room_detail.setText(room_details);

        // Only minutes and seconds are shown, so the display wraps at 60 minutes, e.g. 3600
        // seconds left reads 00:00.
        final SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // Seconds are turned into milliseconds with one tick per second, e.g. limittime "900"
        // gives 900000 ms, which first shows about 15:00.
        mTimer = new CountDownTimer(Long.parseLong(limittime)*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                hotel_order_submit_time_tv.setText(format.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                hotel_order_submit_time_tv.setText("00:00");
                // When the deadline passes, the pay row stops responding and its label and
                // background switch to the timed-out look.
                hotel_order_submit_pay_ll.setClickable(false);
                hotel_order_submit_pay_tv.setText("订单超时");
                hotel_order_submit_pay_ll.setBackgroundResource(R.drawable.login_bg_input);
            }
        };
        mTimer.start();
        // Closes the progress dialog that loadMessage opened, once the page is filled.
        dismissProgressDialog();
    }

    /**
     * Binds the views that loadData fills and registers this activity as the click handler for the
     * back button, both payment-channel rows and the pay row.
     */
    public void initView(){

        tv_room_detail = ((TextView) findViewById( R.id.tv_room_detail));
        hotel_order_submit_breast = ((TextView) findViewById( R.id.hotel_order_submit_breast));

        iv_room_img = ((ImageView) findViewById( R.id.iv_room_img));
        hotel_order_submit_title_tv = ((TextView) findViewById( R.id.hotel_order_submit_title_tv));
        hotel_order_submit_type_tv = ((TextView) findViewById( R.id.hotel_order_submit_type_tv));
        hotel_order_submit_check_tv = ((TextView) findViewById( R.id.hotel_order_submit_check_tv));
        hotel_order_submit_out_tv = ((TextView) findViewById( R.id.hotel_order_submit_out_tv));
        hotel_order_submit_price_tv = ((TextView) findViewById( R.id.hotel_order_submit_price_tv));
        hotel_order_submit_linkman_tv = ((TextView) findViewById( R.id.hotel_order_submit_linkman_tv));
        hotel_order_submit_phone_tv = ((TextView) findViewById( R.id.hotel_order_submit_phone_tv));
        hotel_order_submit_equipment_tv = ((TextView) findViewById( R.id.hotel_order_submit_equipment_tv));
        hotel_order_submit_time_tv = ((TextView) findViewById( R.id.hotel_order_submit_time_tv));
        hotel_order_submit_pay_tv = ((TextView) findViewById( R.id.hotel_order_submit_pay_tv));
        hotel_order_submit_zfb_iv = ((ImageView) findViewById( R.id.hotel_order_submit_zfb_iv));
        hotel_order_submit_wx_iv = ((ImageView) findViewById( R.id.hotel_order_submit_wx_iv));
        view_head_title = ((TextView) findViewById( R.id.view_head_title));
        view_head_title.setText("提交成功");
        tv_night = ((TextView) findViewById( R.id.tv_night));
        hotel_order_submit_pay_ll = (LinearLayout) findViewById(R.id.hotel_order_submit_pay_ll);
        hotel_order_submit_pay_ll.setOnClickListener(this);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        findViewById(R.id.hotel_order_submit_zfb_ll).setOnClickListener(this);
        findViewById(R.id.hotel_order_submit_wx_ll).setOnClickListener(this);


    }

    /**
     * Posts the order id with the stored user id and token, then fills the fields and calls
     * loadData on a status-330 reply, or shows the server's msg otherwise.
     */
    public void loadMessage(){
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.hotel-booking.example/app/hotel/post_succese")
                .addParams("order_id",order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception  {
                // The body can be read only once, so it is read here and the raw text is passed to
                // onResponse.
                String string = response.body().string();
                LogUtils.e(string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                // A network failure only logs and closes the dialog, leaving the page empty.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
               try {
                    JSONObject jb = new JSONObject(response.toString());
                    LogUtils.e(jb);
                   // Only status 330 is treated as carrying order details; any other status shows
                   // the server message.
                   if (jb.getInt("status") == 330){
                       Bundle bundle = new Bundle();
                       // The info value is parsed as a second JSON string, and a missing key in it
                       // throws and ends up in the catch below.
                       JSONObject info = new JSONObject(jb.getString("info"));
                       hotel_name = info.getString("hotel_name");
                       room_name = info.getString("room_name");
                       stime = info.getString("stime");
                       order_id = info.getString("order_id");
                       ltime = info.getString("ltime");
                       num = info.getString("num");
                       night_num = info.getString("night_num");
                       coupon = info.getString("coupon");
                       realname = info.getString("name");
                       mobile = info.getString("mobile");
                       requirement = info.getString("note");
                       room_price = info.getString("amount");
                       limittime = info.getString("limittime");
                       nowtime = info.getString("nowtime");
                       breakfast_fee = info.getString("breakfast_fee");
                       user_pay_fee = info.getString("user_pay_fee");
                       post_fee = info.getString("post_fee");
                       price = info.getString("price");
                       room_pic = info.getString("room_pic");
                       room_details = info.getString("room_details");
                       price_name = info.getString("price_name");
                       hotel_address = info.getString("hotel_address");
                       // Runs before the toast so the page and countdown are set up first.
                       loadData();
                       ToastUtils.showShort("请尽快付款，超时将无法支付");
                   }else {
                       ToastUtils.showShort(jb.getString("msg"));
                       dismissProgressDialog();
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two channel rows swap the check mark between their icons and set paytype; the pay
        // row starts payment with whichever channel was picked last.
        switch (v.getId()) {
            case R.id.view_head_back://返回
                finish();
                break;
            case R.id.hotel_order_submit_zfb_ll:
                hotel_order_submit_zfb_iv.setImageResource(R.drawable.mine_cash_pledge_selected_icon);
                hotel_order_submit_wx_iv.setImageDrawable(null);
                paytype = "alipay";
                break;
            case R.id.hotel_order_submit_wx_ll:
                hotel_order_submit_wx_iv.setImageResource(R.drawable.mine_cash_pledge_selected_icon);
                hotel_order_submit_zfb_iv.setImageDrawable(null);
                paytype = "wx_pay";
                break;
            case R.id.hotel_order_submit_pay_ll:
                startPay(paytype);
                break;
        }
    }

    /**
     * Creates PayUtils once and reuses it for later attempts, passing the server's order id and
     * the chosen channel.
     */
    private void startPay(String paytype) {
        if (mPayUtils == null) {
            mPayUtils = new PayUtils(this);
        }

        mPayUtils.startPay(order_id, paytype);
        // A new listener is set on each attempt; success opens the success screen with the room
        // price as the amount and closes this one.
        mPayUtils.setListener(new PayUtils.PayResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort(getString(R.string.pay_success));
                Intent intent = new Intent(mContext, NewPaymentSuccessActivity.class);
                intent.putExtra("amount",room_price);
                intent.putExtra("order_id",order_id);
                // Tells NewPaymentSuccessActivity to show its hotel-payment layout.
                intent.putExtra("activityType","hotelpay");
                startActivity(intent);
                finish();
            }

            @Override
            public void onError() {
                ToastUtils.showShort(getString(R.string.pay_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Detaches the payment listener so a late payment result does not start another activity
        // from a destroyed one.
        if (mPayUtils != null) {
            mPayUtils.canclListener();
        }
        super.onDestroy();
    }
}
