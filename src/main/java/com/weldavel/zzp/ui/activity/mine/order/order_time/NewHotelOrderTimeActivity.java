/*
 * Builds a hotel order from the booking data passed in the intent and posts it. It reads the
 * dates, the rooms left (sku), a per-room price and the hotel detail from the extras. Room count,
 * the coupon and the invoice type are kept in fields. Each change is redrawn through showAmount or
 * showInvoice. The coupon comes back from OrderSelectCouponActivity through onActivityResult.
 * postOrder sends every field, using blanks for invoice data when there is no invoice. On success
 * it opens NewOrderTimeSubmitActivity with the new order_id.
 */
package com.weldavel.zzp.ui.activity.mine.order.order_time;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.OrderTimeRoomPriceAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.weldavel.zzp.ui.activity.mine.wallet.OrderSelectCouponActivity;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.InvoiceLayout;
import com.weldavel.zzp.widget.IsloginDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 填写订单：房间数、入住人、优惠券、发票，提交后进入订单提交成功页
 */
public class NewHotelOrderTimeActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * Request code for the coupon picker. onActivityResult accepts only a result with this code.
     */
    private static final int REQUEST_COUPON = 1001;

    private String check, out;
    /**
     * Rooms left for this room type. It caps num in the plus handler and defaults to 1 when the
     * extra is missing.
     */
    private int sku;
    /**
     * Price for one room over the whole stay. roomAmount multiplies it by num.
     */
    private double hotel_price;
    private HotelDetailOrderEntity.InfoBean infoBean;
    //房间数
    private int num = 1;
    //优惠券
    private String download_id = "";
    /**
     * couponPrice is the discount. mFull_price is the minimum room amount the coupon needs, which
     * showAmount checks.
     */
    private double couponPrice, mFull_price;
    //0 不需要发票，1 普通发票，2 专业发票
    private String invoice_type = "0";
    /**
     * Null exactly when invoice_type is "0". postOrder uses this null check, not invoice_type, to
     * decide whether to read invoice fields.
     */
    private InvoiceLayout invoiceLayout;

    private TextView order_time_num_tv, order_time_coupon_tv, order_time_amount_tv;
    private TextView order_time_invoice_none_tv, order_time_invoice_common_tv, order_time_invoice_special_tv;
    private EditText order_time_name_et, order_time_phone_et;
    private FrameLayout order_time_invoice_fl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_hotel_order_time;
    }

    @Override
    protected void afterOnCreate() {
        Intent intent = getIntent();
        check = intent.getStringExtra("check");
        out = intent.getStringExtra("out");
        sku = intent.getIntExtra("sku", 1);
        hotel_price = intent.getDoubleExtra("hotel_price", 0);
        infoBean = (HotelDetailOrderEntity.InfoBean) intent.getSerializableExtra("hoteldetailorder");
        // Per-night prices are passed unchanged to OrderTimeRoomPriceAdapter. They are not used in
        // the amount shown here.
        List price_list = (List) intent.getSerializableExtra("price_list");

        findViewById(R.id.view_head_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_head_title)).setText("填写订单");
        ((TextView) findViewById(R.id.order_time_hotel_tv)).setText(intent.getStringExtra("hotel_name"));
        ((TextView) findViewById(R.id.order_time_room_tv)).setText(intent.getStringExtra("roomType") + "  "
                + intent.getStringExtra("price_name") + "  ￥" + intent.getStringExtra("roomPrice"));
        ((TextView) findViewById(R.id.order_time_date_tv)).setText(check + " 至 " + out + "  共" + nights() + "晚");
        ListView order_time_price_lv = (ListView) findViewById(R.id.order_time_price_lv);
        order_time_price_lv.setAdapter(new OrderTimeRoomPriceAdapter(price_list, this, order_time_price_lv));

        order_time_num_tv = (TextView) findViewById(R.id.order_time_num_tv);
        order_time_coupon_tv = (TextView) findViewById(R.id.order_time_coupon_tv);
        order_time_amount_tv = (TextView) findViewById(R.id.order_time_amount_tv);
        order_time_name_et = (EditText) findViewById(R.id.order_time_name_et);
        order_time_phone_et = (EditText) findViewById(R.id.order_time_phone_et);
        // The phone field is pre-filled from the phone number saved at login and can be edited.
        order_time_phone_et.setText(SPUtils.getInstance().getString(Cons.SP_USER_PHONE));
        order_time_invoice_fl = (FrameLayout) findViewById(R.id.order_time_invoice_fl);
        order_time_invoice_none_tv = (TextView) findViewById(R.id.order_time_invoice_none_tv);
        order_time_invoice_common_tv = (TextView) findViewById(R.id.order_time_invoice_common_tv);
        order_time_invoice_special_tv = (TextView) findViewById(R.id.order_time_invoice_special_tv);
        order_time_invoice_none_tv.setOnClickListener(this);
        order_time_invoice_common_tv.setOnClickListener(this);
        order_time_invoice_special_tv.setOnClickListener(this);
        findViewById(R.id.order_time_num_minus_tv).setOnClickListener(this);
        findViewById(R.id.order_time_num_plus_tv).setOnClickListener(this);
        findViewById(R.id.order_time_coupon_rl).setOnClickListener(this);
        findViewById(R.id.order_time_submit_tv).setOnClickListener(this);
        // Invoice state is set up before the first amount is drawn, so "no invoice" is selected
        // from the start.
        showInvoice("0");
        showAmount();
    }

    //入住晚数
    private long nights() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The whole-day difference uses integer division. For example, check-in and check-out
            // two days apart give 172800000 / 86400000 = 2 nights.
            return (format.parse(out).getTime() - format.parse(check).getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            // A missing or unparseable date shows 0 nights instead of crashing.
            return 0;
        }
    }

    //房费 = 房间数 × 每间的总价（各晚之和）
    private double roomAmount() {
        // For example, a hotel_price of 300 with num 2 gives 600.
        return hotel_price * num;
    }

    //应付金额：房费减去优惠券；房费不满优惠券的使用金额时不用券
    private void showAmount() {
        // The coupon is dropped, not just hidden, when the room amount falls below its threshold.
        // For example, with 600 and a 50 coupon needing 500, the amount shows ￥550.00. Lowering
        // num to 1 gives 300 < 500, so download_id is cleared and ￥300.00 is shown. Raising num
        // again does not bring the coupon back.
        if (!TextUtils.isEmpty(download_id) && roomAmount() < mFull_price) {
            download_id = "";
            couponPrice = 0;
        }
        order_time_num_tv.setText(String.valueOf(num));
        order_time_coupon_tv.setText(TextUtils.isEmpty(download_id) ? "选择优惠券" : "-￥" + couponPrice);
        order_time_amount_tv.setText("￥" + String.format("%.2f", roomAmount() - couponPrice));
    }

    private void showInvoice(String type) {
        // The three labels act as a radio group: only the one matching type is selected.
        invoice_type = type;
        order_time_invoice_none_tv.setSelected("0".equals(type));
        order_time_invoice_common_tv.setSelected("1".equals(type));
        order_time_invoice_special_tv.setSelected("2".equals(type));
        // The old InvoiceLayout is removed on every switch. Moving between "1" and "2" therefore
        // builds a fresh form and loses what was typed.
        order_time_invoice_fl.removeAllViews();
        if ("0".equals(type)) {
            invoiceLayout = null;
            return;
        }
        // The boolean tells InvoiceLayout whether type "1" is selected. The layout is filled from
        // the hotel detail passed in.
        invoiceLayout = new InvoiceLayout(this, "1".equals(type));
        invoiceLayout.loadData(infoBean);
        order_time_invoice_fl.addView(invoiceLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.order_time_num_minus_tv:
                // num never drops below 1, and a click at 1 does nothing.
                if (num > 1) {
                    num--;
                    showAmount();
                }
                break;
            case R.id.order_time_num_plus_tv:
                // num cannot exceed sku. A click at the limit shows how many rooms are left
                // instead.
                if (num < sku) {
                    num++;
                    showAmount();
                } else {
                    ToastUtils.showShort("该房型仅剩" + sku + "间");
                }
                break;
            case R.id.order_time_coupon_rl:
                Bundle bundle = new Bundle();
                // The current room amount and coupon id go to the picker, so it can judge
                // eligibility and mark the coupon already chosen.
                bundle.putString("roomprice", roomAmount() + "");
                bundle.putString("download_id", download_id);
                startActForResult(OrderSelectCouponActivity.class, bundle, REQUEST_COUPON);
                break;
            case R.id.order_time_invoice_none_tv:
                showInvoice("0");
                break;
            case R.id.order_time_invoice_common_tv:
                showInvoice("1");
                break;
            case R.id.order_time_invoice_special_tv:
                showInvoice("2");
                break;
            case R.id.order_time_submit_tv:
                // Only the guest name is checked before submitting. The phone and invoice fields
                // go to the server as entered.
                if (TextUtils.isEmpty(order_time_name_et.getText().toString().trim())) {
                    ToastUtils.showShort("请填写入住人姓名");
                    break;
                }
                postOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
            // A null couponId is stored as "", which showAmount reads as no coupon.
            download_id = data.getStringExtra("couponId") == null ? "" : data.getStringExtra("couponId");
            // A cleared coupon zeroes the discount without parsing couponPrice. mFull_price is
            // still read and kept either way.
            couponPrice = TextUtils.isEmpty(download_id) ? 0 : UIUtils.strToDoble(data.getStringExtra("couponPrice"));
            mFull_price = UIUtils.strToDoble(data.getStringExtra("mFull_price"));
            showAmount();
        }
    }

    //提交订单
    public void postOrder() {
        showProgressDialog();
        // The invoice data depends on whether invoiceLayout exists, so every invoice parameter is
        // "" when "no invoice" is selected.
        boolean invoice = invoiceLayout != null;
        OkHttpUtils.post().url("https://www.hotel-app.example/app/hotel/post_order")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .addParams("into_date", check)
                .addParams("out_date", out)
                .addParams("num", String.valueOf(num))
                .addParams("name", order_time_name_et.getText().toString().trim())
                .addParams("mobile", order_time_phone_et.getText().toString().trim())
                .addParams("download_id", download_id)
                .addParams("invoice_type", invoice_type)
                .addParams("bill_name", invoice ? invoiceLayout.getBill() : "")
                .addParams("invoice_name", invoice ? invoiceLayout.getInvoice_title() : "")
                .addParams("server_project", invoice ? invoiceLayout.getServer_project() : "")
                .addParams("tax_code", invoice ? invoiceLayout.getTax_code() : "")
                .addParams("credit_code", invoice ? invoiceLayout.getCredit_code() : "")
                .addParams("bank", invoice ? invoiceLayout.getBank() : "")
                .addParams("company_card", invoice ? invoiceLayout.getCompany_card() : "")
                .addParams("company_tell", invoice ? invoiceLayout.getCompany_tell() : "")
                .addParams("company_address", invoice ? invoiceLayout.getCompany_address() : "")
                .addParams("send_type", invoice && invoiceLayout.isMail() ? "1" : "2")
                .addParams("email", invoice ? invoiceLayout.getEmail() : "")
                .addParams("other_name", invoice ? invoiceLayout.getName() : "")
                .addParams("other_mobile", invoice ? invoiceLayout.getMobile() : "")
                .addParams("province", invoice ? invoiceLayout.getProvince() : "")
                .addParams("city", invoice ? invoiceLayout.getCity() : "")
                .addParams("district", invoice ? invoiceLayout.getCounty() : "")
                .addParams("address", invoice ? invoiceLayout.getAddress() : "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On status 330 the returned order_id opens the submitted-order
                            // screen, and this form closes so Back does not return to it.
                            if (jsonObject.getInt("status") == 330) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                Intent intent = new Intent(mContext, NewOrderTimeSubmitActivity.class);
                                intent.putExtra("order_id", info.getString("order_id"));
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getInt("status") == 203) {
                                // Status 203 opens IsloginDialog, which cannot be dismissed by
                                // touching outside it. The form stays filled in.
                                IsloginDialog.newInstance("1")
                                        .setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
