/*
 * Confirms a finished payment, using the amount, order id and screen type passed in the intent.
 * The type picks the layout: "cashPledge" shows the link to book a hotel and hides the continue
 * and check-order buttons, "hotelpay" does the reverse, and any other value leaves the layout as
 * inflated. A frame animation starts once the image view is ready. Every button closes this
 * screen, and two of them first open another.
 */
package com.weldavel.zzp.ui.activity.mine.order.order_time;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.ui.activity.mine.order.NewOrderActivity;
import com.weldavel.zzp.utils.RxTextUtils;

public class NewPaymentSuccessActivity extends BaseStatusMActivity implements View.OnClickListener{

    private TextView hotel_order_submit_success_price_tv;
    private ImageView ivGif;
    private TextView hotel_order_submit_continue_order_tv;
    private TextView hotel_order_submit_check_order_tv;
    private TextView tv_pay_hint1;
    private TextView tv_preset_hotel;
    private String amount;
    /**
     * Passed on to NewOrderActivity when the user chooses to check the order.
     */
    String order_id;
    private String activityType;
    private TextView view_head_title;
    private TextView textView3;
    private TextView textView33;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_payment_success;
    }

    @Override
    protected void afterOnCreate() {
        amount = getIntent().getStringExtra("amount");
        order_id = getIntent().getStringExtra("order_id");
        activityType = getIntent().getStringExtra("activityType");
        // initView must run first because loadData reads ivGif, which initView binds.
        initView();
        loadData();

    }
    private void loadData() {
        // The cast needs the iv_gif image to be an AnimationDrawable; any other drawable throws a
        // ClassCastException here.
        final AnimationDrawable animDrawable = (AnimationDrawable) ivGif.getDrawable();
        // Posting defers the start until the view has been attached and laid out.
        ivGif.post(new Runnable() {
            @Override
            public void run() {
                animDrawable.start();
            }
        });
    }


    private void initView() {
        textView3 = (TextView) findViewById(R.id.textView3);
        textView33 = (TextView) findViewById(R.id.textView33);
        ivGif = (ImageView) findViewById(R.id.iv_gif);
        tv_pay_hint1 = (TextView) findViewById(R.id.tv_pay_hint1);
        tv_preset_hotel = (TextView) findViewById(R.id.tv_preset_hotel);
        hotel_order_submit_continue_order_tv = (TextView) findViewById(R.id.hotel_order_submit_continue_order_tv);
        hotel_order_submit_check_order_tv = (TextView) findViewById(R.id.hotel_order_submit_check_order_tv);
        // Compared with the constant first, so a missing extra selects neither branch.
        if ("cashPledge".equals(activityType)){
            tv_pay_hint1.setText("您的押金支付成功，到酒店后不需要再交押金，退房后可取回押金");
            tv_preset_hotel.setVisibility(View.VISIBLE);
            hotel_order_submit_continue_order_tv.setVisibility(View.GONE);
            hotel_order_submit_check_order_tv.setVisibility(View.GONE);
        }else if ("hotelpay".equals(activityType)){
            tv_pay_hint1.setText("等待酒店确认订单，退房后可取回押金");
            tv_preset_hotel.setVisibility(View.GONE);
            hotel_order_submit_continue_order_tv.setVisibility(View.VISIBLE);
            hotel_order_submit_check_order_tv.setVisibility(View.VISIBLE);
        }

        // Both hint lines show grey text with one word highlighted, e.g. "显眼" in the middle of the
        // first sentence.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("退房时将房卡放在房间")
                .setForegroundColor(getResources().getColor(R.color.c666666))
                .append("显眼")
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .append("的地方")
                .setForegroundColor(getResources().getColor(R.color.c666666))
                .into(textView3);
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("在手机上点击")
                .setForegroundColor(getResources().getColor(R.color.c666666))
                .append("在线退房")
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .append("就可以直接离开啦")
                .setForegroundColor(getResources().getColor(R.color.c666666))
                .into(textView33);
        hotel_order_submit_success_price_tv =(TextView) findViewById(R.id.hotel_order_submit_success_price_tv);
        // The amount is added as given, so a missing extra shows "￥null".
        hotel_order_submit_success_price_tv.setText("￥"+amount);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        hotel_order_submit_continue_order_tv.setOnClickListener(this);
        hotel_order_submit_check_order_tv.setOnClickListener(this);
        tv_preset_hotel.setOnClickListener(this);
        view_head_title = (TextView)findViewById(R.id.view_head_title);
        view_head_title.setText("支付成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.hotel_order_submit_continue_order_tv:
                // Continue ordering only closes this screen and returns to whatever screen lies
                // below it.
                finish();
                break;
            case R.id.hotel_order_submit_check_order_tv:
                // Opens the order screen for the paid order and closes this one, so pressing back
                // does not return here.
                Intent intent = new Intent(mContext, NewOrderActivity.class);
                intent.putExtra("order_id",order_id);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_preset_hotel:
                // Starts a fresh hotel search and closes this one; only visible in the cash-pledge
                // layout.
                Intent intent2 = new Intent(mContext, HotelListActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }
}
