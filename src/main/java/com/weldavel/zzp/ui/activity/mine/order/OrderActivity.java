/*
 * Shows one order's details and runs the actions its current status allows. afterOnCreate reads
 * the order id, list position and price_type from the launching Intent, binds the views in
 * initView, then loadMessage posts to the order detail endpoint. On a 330 status the JSON is
 * parsed into MineOrderDetailEntity and copied into fields, and loadData then sets the status
 * header, progress bar, buttons and text from those fields. onClick routes each tap by view id
 * and, for the two action buttons, by order_status, refund_status, online_out and comment_status.
 * Successful actions put an order_detail tag and the list position into the shared bundle, attach
 * it to the shared result intent, and either reload or finish with result code 1004.
 */
package com.weldavel.zzp.ui.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelDetailDialogRoomAdapter;
import com.weldavel.zzp.adapter.OrderTimeRoomPriceAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailRoomEntity;
import com.weldavel.zzp.entity.test.remote.MineOrderDetailEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelRoutePlanActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleApplicationActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.OrderTimeInvoiceActivity;
import com.weldavel.zzp.utils.GlideImage2Loader;
import com.weldavel.zzp.utils.IntentUtils;
import com.weldavel.zzp.utils.pay.PayUtils;
import com.weldavel.zzp.widget.NoScrollListView;
import com.weldavel.zzp.widget.SelectPayTypePopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The address, hotel detail and room detail taps check mineOrderDetailEntity for null before use.
 * The cost, cancel, delete and do buttons read the status strings and amounts directly, so they
 * expect loadMessage to have already filled those fields from a 330 response.
 */
public class OrderActivity extends BaseStatusMActivity implements View.OnClickListener {
    /**
     * Starts as the "order_id" Intent extra and is then overwritten with the id that the detail
     * response returns. Every later request and every screen opened for this order sends this
     * field.
     */
    private String order_id;
    private TextView order_type_tv;
    private TextView order_id_tv;
    private TextView order_do_tv;
    private TextView order_cancel_tv;
    private TextView order_invoice_type_tv;
    private TextView order_equipment_tv;
    private TextView order_book_time_tv;
    private TextView order_mobile_tv;
    private TextView order_linkman_tv;
    private TextView order_night_tv;
    private TextView order_stime_time_tv;
    private TextView order_ltime_tv;
    private TextView order_stime_tv;
    private TextView order_room_content_tv;
    private TextView order_room_type_tv;
    private TextView order_ltime_time_tv;
    private TextView order_price_tv;
    private TextView order_address_tv;
    private TextView order_tel_tv;
    private TextView order_title_tv;
    private TextView order_invoice_bill_tv;
    private TextView order_state_hotel_tv;
    private TextView order_state_check_tv;
    private TextView order_state_commit_time_tv;
    private TextView order_state_hotel_time_tv;
    private TextView order_state_check_time_tv;
    private TextView order_delete_tv;
    private LinearLayout order_invoice_ll;
    /**
     * Both adapters and both list views are assigned again each time the room dialog builds its
     * view. Between dialogs they hold whatever the last dialog set.
     */
    private HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterFacilities;
    private HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterPolicy;
    private NoScrollListView hotel_detail_room_dialog_policy_lv;
    private NoScrollListView hotel_detail_room_dialog_facilities_lv;
    /**
     * Guards loadRoomMessage so that a second room-detail request is not started while one is
     * still pending. It is set when the response body arrives, and cleared on error, on a non-330
     * status, when the close icon is tapped and right after the dialog is shown.
     */
    private boolean isDialog = false;
    /**
     * Holds the last parsed detail response. It stays null until the first 330 response and is
     * replaced on every reload.
     */
    private MineOrderDetailEntity mineOrderDetailEntity;
    /**
     * These four lists start empty in initView. The two room lists are replaced by the room-detail
     * response, and the two price lists by the order-detail response.
     */
    private List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen;
    private List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen;
    private List<MineOrderDetailEntity.InfoBean.PriceList> priceLists;
    private List<MineOrderDetailEntity.InfoBean.ConsList.GoodPrice> goodPriceList;
    /**
     * loadData and onClick handle the values "0", "1", "2", "3", "-2" and "-1". Any other value
     * leaves the buttons and labels as the layout or an earlier pass set them.
     */
    private String order_status;
    /**
     * Read only when order_status is "-2". loadData handles "0", "2", "3" and "4".
     */
    private String refund_status;
    private String comment_status;
    /**
     * Read only when order_status is "2". The value "0" offers online checkout, "1" leads to
     * review or completion, and "2" hides the action button.
     */
    private String online_out;
    private String stime;
    private String ltime;
    private String name;
    private String other_name;
    private String email;
    private String invoice_name;
    private String send_type;
    private String mobile;
    /**
     * The row position from the "position" extra, default 0. It is only sent back in the result
     * bundle so the caller can find the row.
     */
    private int itemPosition;
    /**
     * Set true after a successful payment, cancel or online checkout. The back button then returns
     * result 1004 with the intent; otherwise it finishes without setting a result.
     */
    private boolean isCancel = false;
    /**
     * A single Bundle reused both for the navigation extras and as the "type" extra of the result
     * intent. Keys accumulate across uses: after a cancel, the bundle passed to the hotel screen
     * still carries order_detail and position.
     */
    private Bundle bundle;
    private Intent intent;
    private RelativeLayout order_tel_ll;
    /**
     * The invoice type from the response. null means no invoice was requested, "1" is the ordinary
     * kind and "2" the professional kind.
     */
    private String invoice;
    private String tax_code;
    private RelativeLayout good_order_head_ll;
    private LinearLayout hotel_order_head_ll;
    private TextView order_cost_detail_tv;
    private ImageView view_head_back;
    /**
     * These amount strings are shown exactly as received. The cost dialog compares some of them
     * with the literal "0.00" to decide which rows to show.
     */
    private String cash_pledge;
    private String breakfast;
    private String room_cost;
    private String room_day;
    private String room_num;
    private String coupon;
    private String post;
    private String amount;
    /**
     * 0 lets the do button open the after-sale screen for statuses "1" and "3". Any other value
     * gives the non-refundable label, and the tap does nothing.
     */
    private int price_id;
    private NoScrollListView order_cost_good_detail_lv;
    /**
     * A double shown as the room cost in the cost dialog. The string room_cost is used separately
     * as the per-night price in the room dialog.
     */
    private double hotel_price;
    /**
     * Boxed Double from consList. loadData unboxes it, so the response must carry a value, and a
     * non-zero value switches the cost area to the goods list.
     */
    private Double total_price;
    private TextView order_details_price_tv;
    /**
     * 0 means no invoice has been issued yet. For statuses "1", "2" and a refused refund, loadData
     * then turns the cancel button into the supplementary-invoice entry.
     */
    private int invoice_id;
    private View order_state_1_v;
    private View order_state_2_v;
    private View order_state_3_v;
    private View good_order_title_v;
    private String tel;
    /**
     * The "price_type" extra, default 0. 0 keeps the hotel header. Any other value shows the goods
     * header and hides the cancel button for unpaid orders and the rebook button for completed
     * ones.
     */
    private int price_type;
    /**
     * Both are created lazily on the first startPay call and reused for later payments.
     */
    private SelectPayTypePopupWindow mPayTypePopupWindow;
    private TextView good_order_status_tv;
    private TextView good_order_id_tv;
    private PayUtils mPayUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void afterOnCreate() {
        // The extras are read before initView, because initView uses price_type to choose which
        // header stays visible.
        order_id = getIntent().getStringExtra("order_id");
        itemPosition = getIntent().getIntExtra("position", 0);
        price_type = getIntent().getIntExtra("price_type", 0);
        // initView must run before loadMessage, since the response callback writes into the views
        // that initView looks up.
        initView();
        loadMessage();
    }

    public void initView() {
        order_cost_detail_tv = (TextView) findViewById(R.id.order_cost_detail_tv);
        good_order_status_tv = (TextView) findViewById(R.id.good_order_status_tv);
        good_order_id_tv = (TextView) findViewById(R.id.good_order_id_tv);
        // The tel row, tel text and address text below share this activity as their click listener
        // and are told apart by id in onClick.
        order_cost_detail_tv.setOnClickListener(this);
        view_head_back = (ImageView) findViewById(R.id.view_head_back);
        view_head_back.setOnClickListener(this);
        // These two links are bound by id only. onClick opens the room dialog or the hotel screen,
        // and only once the detail has loaded.
        findViewById(R.id.order_room_detail_tv).setOnClickListener(this);
        findViewById(R.id.order_hotel_detail_tv).setOnClickListener(this);
        //头部信息
        order_type_tv = (TextView) findViewById(R.id.order_type_tv);
        order_id_tv = (TextView) findViewById(R.id.order_id_tv);
        order_do_tv = (TextView) findViewById(R.id.order_do_tv);
        order_cancel_tv = (TextView) findViewById(R.id.order_cancel_tv);
        order_invoice_type_tv = (TextView) findViewById(R.id.order_invoice_type_tv);
        order_equipment_tv = (TextView) findViewById(R.id.order_equipment_tv);
        order_book_time_tv = (TextView) findViewById(R.id.order_book_time_tv);
        order_mobile_tv = (TextView) findViewById(R.id.order_mobile_tv);
        order_linkman_tv = (TextView) findViewById(R.id.order_linkman_tv);
        order_night_tv = (TextView) findViewById(R.id.order_night_tv);
        order_stime_time_tv = (TextView) findViewById(R.id.order_stime_time_tv);
        order_ltime_tv = (TextView) findViewById(R.id.order_ltime_tv);
        order_stime_tv = (TextView) findViewById(R.id.order_stime_tv);
        order_room_content_tv = (TextView) findViewById(R.id.order_room_content_tv);
        order_room_type_tv = (TextView) findViewById(R.id.order_room_type_tv);
        order_ltime_time_tv = (TextView) findViewById(R.id.order_ltime_time_tv);
        order_price_tv = (TextView) findViewById(R.id.order_price_tv);
        order_address_tv = (TextView) findViewById(R.id.order_address_tv);
        order_tel_tv = (TextView) findViewById(R.id.order_tel_tv);
        order_tel_ll = (RelativeLayout) findViewById(R.id.order_tel_ll);
        hotel_order_head_ll = (LinearLayout) findViewById(R.id.hotel_order_head_ll);
        good_order_head_ll = (RelativeLayout) findViewById(R.id.good_order_head_ll);
        order_tel_ll.setOnClickListener(this);
        order_tel_tv.setOnClickListener(this);
        order_address_tv.setOnClickListener(this);
        order_title_tv = (TextView) findViewById(R.id.order_title_tv);
        order_invoice_bill_tv = (TextView) findViewById(R.id.order_invoice_bill_tv);
        order_state_1_v = findViewById(R.id.order_state_1_v);
        order_state_2_v = findViewById(R.id.order_state_2_v);
        order_state_3_v = findViewById(R.id.order_state_3_v);
        good_order_title_v = findViewById(R.id.good_order_title_v);
        order_state_hotel_tv = (TextView) findViewById(R.id.order_state_hotel_tv);
        order_state_check_tv = (TextView) findViewById(R.id.order_state_check_tv);
        order_state_commit_time_tv = (TextView) findViewById(R.id.order_state_commit_time_tv);
        order_state_hotel_time_tv = (TextView) findViewById(R.id.order_state_hotel_time_tv);
        order_state_check_time_tv = (TextView) findViewById(R.id.order_state_check_time_tv);
        //发票信息
        order_invoice_ll = (LinearLayout) findViewById(R.id.order_invoice_ll);
        //商品价格详情
        order_cost_good_detail_lv = (NoScrollListView) findViewById(R.id.order_cost_good_detail_lv);
        order_details_price_tv = (TextView) findViewById(R.id.order_details_price_tv);
        //底部操作
        order_delete_tv = (TextView) findViewById(R.id.order_delete_tv);
        order_do_tv.setOnClickListener(this);
        order_cancel_tv.setOnClickListener(this);
        order_delete_tv.setOnClickListener(this);
        // Created once per activity instance. Later actions keep adding keys to the same objects
        // instead of making new ones.
        bundle = new Bundle();
        intent = new Intent();
        roomPolicyBeen = new ArrayList<>();
        roomFacilitiesBeen = new ArrayList<>();
        priceLists = new ArrayList<>();
        goodPriceList = new ArrayList<>();
        // After this block exactly one of the two headers remains: a non-zero price_type hides the
        // hotel header, shows the goods title bar and swaps in a different back icon, while zero
        // hides the goods header.
        if (price_type != 0) {
            hotel_order_head_ll.setVisibility(View.GONE);
            good_order_title_v.setVisibility(View.VISIBLE);
            view_head_back.setImageResource(R.drawable.res_back);
        } else {
            good_order_head_ll.setVisibility(View.GONE);
        }
    }

    /** 获取订单信息 */
    public void loadMessage() {
        // Posts order_id together with the user id and token from SPUtils. It runs on create and
        // again after a payment succeeds, after a cancel or online checkout, and after a 1003
        // request returns 1004.
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/detail")
                .addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // An OkHttp response body can be read only once, so the text is read here, logged
                // and passed on as the object that onResponse receives.
                String string = response.body().string();

                LogUtils.e(string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged. The screen keeps whatever it showed before and gives
                // no message.
                LogUtils.e(e);

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    // Only status 330 is acted on. Other statuses, and JSON errors caught below,
                    // leave the fields and views as they were, without a toast.
                    if (jsonObject.getInt("status") == 330) {
                        Gson gson = new Gson();
                        mineOrderDetailEntity = gson.fromJson(response.toString(), MineOrderDetailEntity.class);
                        order_status = mineOrderDetailEntity.getInfo().getOrder_status();
                        refund_status = mineOrderDetailEntity.getInfo().getRefund_status();
                        comment_status = mineOrderDetailEntity.getInfo().getComment_status();
                        online_out = mineOrderDetailEntity.getInfo().getOnline_out();
                        mobile = mineOrderDetailEntity.getInfo().getMobile();
                        stime = mineOrderDetailEntity.getInfo().getStime();
                        ltime = mineOrderDetailEntity.getInfo().getLtime();
                        invoice = mineOrderDetailEntity.getInfo().getInvoice_type();
                        tax_code = mineOrderDetailEntity.getInfo().getTax_code();
                        name = mineOrderDetailEntity.getInfo().getName();
                        other_name = mineOrderDetailEntity.getInfo().getOther_name();
                        email = mineOrderDetailEntity.getInfo().getEmail();
                        invoice_name = mineOrderDetailEntity.getInfo().getInvoice_name();
                        send_type = mineOrderDetailEntity.getInfo().getSend_type();
                        // order_id is replaced with the server's value, so later delete, cancel,
                        // checkout, payment and review calls use the id from the response.
                        order_id = mineOrderDetailEntity.getInfo().getOrder_id();
                        cash_pledge = mineOrderDetailEntity.getInfo().getUser_pay_fee();
                        room_cost = mineOrderDetailEntity.getInfo().getPrice();
                        hotel_price = mineOrderDetailEntity.getInfo().getHotel_price();
                        // time_num is turned into text by concatenation, so 2 becomes "2" and
                        // later shows as "2晚".
                        room_day = mineOrderDetailEntity.getInfo().getTime_num() + "";
                        room_num = mineOrderDetailEntity.getInfo().getNum();
                        coupon = mineOrderDetailEntity.getInfo().getCoupon();
                        post = mineOrderDetailEntity.getInfo().getPost_fee();
                        amount = mineOrderDetailEntity.getInfo().getAmount();
                        price_id = mineOrderDetailEntity.getInfo().getPrice_id();
                        // These lines dereference getConsList(), so the response must include a
                        // consList object; the goods list and total come from it.
                        priceLists = mineOrderDetailEntity.getInfo().getPrice_list();
                        goodPriceList = mineOrderDetailEntity.getInfo().getConsList().getList();
                        total_price = mineOrderDetailEntity.getInfo().getConsList().getTotal_price();
                        tel = mineOrderDetailEntity.getInfo().getTel();
                        invoice_id = mineOrderDetailEntity.getInfo().getInvoice_id();
                        // loadData runs only after every field above is set, because it reads them
                        // all and no longer reads the raw JSON.
                        loadData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders the fields from the latest response. It runs again on each reload, and a view
     * changed in an earlier pass keeps that change unless the new branch sets it again. For
     * example, an order_delete_tv made visible stays visible.
     */
    public void loadData() {
        // For a goods order with a total, e.g. 128.0, the goods price list replaces the cost area.
        // The label changes to goods total, and the cost-detail link is hidden, so its dialog
        // cannot be opened.
        if (total_price != 0) {
            OrderTimeRoomPriceAdapter orderTimeRoomPriceAdapter = new OrderTimeRoomPriceAdapter(goodPriceList, OrderActivity.this, null);
            order_cost_good_detail_lv.setAdapter(orderTimeRoomPriceAdapter);
            order_details_price_tv.setText("商品总价:");
            order_cost_detail_tv.setVisibility(View.GONE);
        }
        // Unpaid: the cancel and pay buttons are shown. For goods orders the cancel button is
        // hidden again straight away. All three progress segments and both step labels take the
        // pending colours.
        if (order_status.equals("0")) {//--待付款
            order_type_tv.setText("待付款");
            good_order_status_tv.setText("待付款");
            order_cancel_tv.setText("取消订单");
            order_cancel_tv.setVisibility(View.VISIBLE);
            order_do_tv.setText("立即支付");
            // Runs after the VISIBLE call above, so for a non-zero price_type the cancel button
            // ends up gone.
            if (price_type != 0) {
                order_cancel_tv.setVisibility(View.GONE);
            }
            order_cancel_tv.setBackgroundResource(R.drawable.login_bg_code);
            order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
            order_do_tv.setBackgroundResource(R.drawable.order_bg_pay);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_1_v.setBackgroundResource(R.color.order_state_bg);
            order_state_2_v.setBackgroundResource(R.color.order_state_bg);
            order_state_3_v.setBackgroundResource(R.color.order_state_bg);
            order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
        } else if (order_status.equals("1")) {//--待入住
            order_type_tv.setText("待入住");
            good_order_status_tv.setText("待入住");
            if (price_id == 0) {
                order_do_tv.setText("申请退款");
                order_do_tv.setVisibility(View.GONE);
            } else {
                order_do_tv.setText("不可退款");
                order_do_tv.setVisibility(View.GONE);
            }
            if (invoice_id == 0) {
                order_cancel_tv.setVisibility(View.VISIBLE);
                order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                order_cancel_tv.setText("补开发票");
            } else {
                order_cancel_tv.setVisibility(View.GONE);
            }
            order_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            // Progress for this state: segments 1 and 2 are set white, segment 3 keeps
            // order_state_bg, the hotel step gets the finish drawable and the check step stays on
            // the stay drawable.
            order_state_1_v.setBackgroundResource(R.color.white);
            order_state_2_v.setBackgroundResource(R.color.white);
            order_state_3_v.setBackgroundResource(R.color.order_state_bg);
            order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_finish);
            order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
        } else if (order_status.equals("2")) {//--已入住
            if (invoice_id == 0) {
                order_cancel_tv.setVisibility(View.VISIBLE);
                order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                order_cancel_tv.setText("补开发票");
            } else {
                order_cancel_tv.setVisibility(View.GONE);
            }
            // online_out "1" with comment_status "0" shows the review action. With "1" it shows
            // the completed state: the separate delete button appears and the rebook button shows,
            // except for goods orders, where it is hidden.
            if (online_out.equals("1")) {//已离店
                if (comment_status.equals("0")) {//待点评
                    order_type_tv.setText("待点评");
                    good_order_status_tv.setText("待点评");
                    order_do_tv.setText("立即点评");
                    order_do_tv.setBackgroundResource(R.drawable.order_bg_state);
                    order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (comment_status.equals("1")) {//已完成
                    order_type_tv.setText("已完成");
                    good_order_status_tv.setText("已完成");
                    order_do_tv.setText("再次预订");
                    if (order_delete_tv.getVisibility() == View.GONE) {
                        order_delete_tv.setVisibility(View.VISIBLE);
                    }
                    if (price_type != 0) {
                        order_do_tv.setVisibility(View.GONE);
                    }
                    order_do_tv.setBackgroundResource(R.drawable.order_bg_orange);
                    order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                }
            } else if (online_out.equals("0")) {//已入住
                order_type_tv.setText("已入住");
                good_order_status_tv.setText("已入住");
                order_do_tv.setText("在线退房");
                order_do_tv.setBackgroundResource(R.drawable.order_bg_state);
                order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (online_out.equals("2")) {//离店待审核
                order_type_tv.setText("待审核");
                good_order_status_tv.setText("待审核");
                order_do_tv.setVisibility(View.GONE);
            }
            // Whatever online_out is, a checked-in order shows all three segments white and both
            // steps with the finish drawable.
            order_state_1_v.setBackgroundResource(R.color.white);
            order_state_2_v.setBackgroundResource(R.color.white);
            order_state_3_v.setBackgroundResource(R.color.white);
            order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_finish);
            order_state_check_tv.setBackgroundResource(R.drawable.order_bg_finish);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (order_status.equals("3")) {//--待确认
            order_type_tv.setText("待确认");
            good_order_status_tv.setText("待确认");
            if (price_id == 0) {
                order_do_tv.setText("申请退款");
                order_do_tv.setVisibility(View.GONE);
            } else {
                order_do_tv.setText("不可退款");
                order_do_tv.setVisibility(View.GONE);
            }
            if (order_cancel_tv.getVisibility() == View.VISIBLE) {
                order_cancel_tv.setVisibility(View.GONE);
            }
            order_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_1_v.setBackgroundResource(R.color.order_state_bg);
            order_state_2_v.setBackgroundResource(R.color.order_state_bg);
            order_state_3_v.setBackgroundResource(R.color.order_state_bg);
            order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
        } else if (order_status.equals("-2")) {//--需要退款
            if (refund_status.equals("0")) {
                order_type_tv.setText("正在退款");
                good_order_status_tv.setText("正在退款");
                order_do_tv.setText("取消退款");
            } else if (refund_status.equals("2")) {
                order_type_tv.setText("退款拒绝");
                good_order_status_tv.setText("退款拒绝");
                if (invoice_id == 0) {
                    order_cancel_tv.setVisibility(View.VISIBLE);
                    order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                    order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    order_cancel_tv.setText("补开发票");
                } else {
                    order_cancel_tv.setVisibility(View.GONE);
                }
                order_do_tv.setText("再次申请");
            } else if (refund_status.equals("3")) {
                order_type_tv.setText("审核通过");
                good_order_status_tv.setText("审核通过");
                order_do_tv.setText("取消退款");
            } else if (refund_status.equals("4")) {
                order_type_tv.setText("退款完成");
                good_order_status_tv.setText("退款完成");
                order_do_tv.setText("退款详情");
            }
        } else if (order_status.equals("-1")) {//--订单取消
            order_type_tv.setText("已取消");
            good_order_status_tv.setText("已取消");
            order_cancel_tv.setText("删除订单");
            order_do_tv.setText("再次预订");
            order_cancel_tv.setVisibility(View.VISIBLE);
            order_do_tv.setBackgroundResource(R.drawable.order_bg_orange);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            order_cancel_tv.setBackgroundResource(R.drawable.order_bg_gray);
            order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_1_v.setBackgroundResource(R.color.order_state_bg);
            order_state_2_v.setBackgroundResource(R.color.order_state_bg);
            order_state_3_v.setBackgroundResource(R.color.order_state_bg);
            order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
        }
        // 头部信息
        order_id_tv.setText("订单号:" + mineOrderDetailEntity.getInfo().getOrder_sn());
        good_order_id_tv.setText("订单号:" + mineOrderDetailEntity.getInfo().getOrder_sn());
        order_state_commit_time_tv.setText(mineOrderDetailEntity.getInfo().getReserve_time());
        order_state_hotel_time_tv.setText(mineOrderDetailEntity.getInfo().getConfirm_time());
        order_state_check_time_tv.setText(mineOrderDetailEntity.getInfo().getCheckin_time());
        order_price_tv.setText("￥" + amount);
        order_title_tv.setText(mineOrderDetailEntity.getInfo().getHotel_name());
        order_address_tv.setText(mineOrderDetailEntity.getInfo().getAddr());
        order_tel_tv.setText(tel);
        order_room_type_tv.setText(mineOrderDetailEntity.getInfo().getTitle());
        // price_name wins when it is not empty. Otherwise a breakfast count of 0 gives "无早餐" and a
        // count of 2 gives "2份早餐". The result is also reused by the cost dialog.
        if (StringUtils.isEmpty(mineOrderDetailEntity.getInfo().getPrice_name())) {
            if (mineOrderDetailEntity.getInfo().getBreakfast() == 0) {
                breakfast = "无早餐";
            } else {
                breakfast = mineOrderDetailEntity.getInfo().getBreakfast() + "份早餐";
            }
        } else {
            breakfast = mineOrderDetailEntity.getInfo().getPrice_name();
        }
        // E.g. room_num "1", a bed type and no breakfast give "1间   |   <bed type>  |  无早餐".
        order_room_content_tv.setText(room_num + "间   |   " + mineOrderDetailEntity.getInfo().getBed_type() + "  |  " + breakfast);
        // The first two dash-separated parts are shown as month and day, so "03-15" gives
        // "03月15日". Both stime and ltime need at least one dash.
        String[] arryS = stime.split("-");
        String[] arryL = ltime.split("-");
        order_stime_tv.setText(arryS[0] + "月" + arryS[1] + "日");
        order_ltime_tv.setText(arryL[0] + "月" + arryL[1] + "日");
        // The check-in and check-out times are shown with suffixes meaning "check in after" and
        // "check out before".
        order_stime_time_tv.setText(mineOrderDetailEntity.getInfo().getIn_time() + "后入住");
        order_ltime_time_tv.setText(mineOrderDetailEntity.getInfo().getOut_time() + "前退房");
        order_night_tv.setText(room_day + "晚");
        order_linkman_tv.setText(mineOrderDetailEntity.getInfo().getName());
        // Masks four digits of the phone number. "13812345678" gives bb = "1234" and cc =
        // "138****5678". The number needs at least seven characters, and replace swaps every
        // occurrence of those four digits.
        String bb = mobile.substring(3, 7);
        String cc = mobile.replace(bb, "****");
        order_mobile_tv.setText(cc);
        order_book_time_tv.setText(mineOrderDetailEntity.getInfo().getCreate_time());
        // Line-break tags in the note are turned into three spaces so the note fits a single
        // TextView.
        order_equipment_tv.setText(mineOrderDetailEntity.getInfo().getNote().replace("<br/>", "   "));
        //发票信息
        if (invoice == null) {
            order_invoice_type_tv.setText("不需要发票");
            order_invoice_ll.setVisibility(View.GONE);
        } else if (invoice.equals("2")) {
            order_invoice_type_tv.setText("专业发票");
            order_invoice_bill_tv.setText("开票方：" + mineOrderDetailEntity.getInfo().getBill_name() + "\n开票抬头：" + invoice_name + "\n纳税人识别码：" + tax_code + "\n姓名：" + name + "\n电话：" + mobile);
        } else if (invoice.equals("1")) {//普通发票
            order_invoice_type_tv.setText("普通发票");
            order_invoice_bill_tv.setText("开票方：" + mineOrderDetailEntity.getInfo().getBill_name() + "\n开票抬头：" + invoice_name + "\n纳税人识别码：" + tax_code + "\n姓名：" + name + "\n电话：" + mobile);
        }
    }

    /**
     * Routes each tap by view id. The shared bundle is reused for the extras of every screen
     * opened from here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                // Returns result 1004 only if a payment, cancel or online checkout succeeded on
                // this screen; otherwise it finishes without setting a result.
                if (isCancel) {
                    setResult(1004, intent);
                }
                finish();
                break;
            case R.id.order_address_tv://--查看地图
                if (mineOrderDetailEntity == null) {
                    break;
                }
                // The longitude and latitude strings are parsed with Double.parseDouble, so they
                // must hold numeric text, or a NumberFormatException ends the click.
                bundle.putDouble("longitude", Double.parseDouble(mineOrderDetailEntity.getInfo().getLng()));
                bundle.putDouble("latitude", Double.parseDouble(mineOrderDetailEntity.getInfo().getLat()));
                bundle.putString("title", mineOrderDetailEntity.getInfo().getHotel_name());
                startAct(HotelRoutePlanActivity.class, bundle);
                break;
            case R.id.order_tel_ll://--拨打电话
            case R.id.order_tel_tv:
                // Passes the tel field, which stays null until the detail has loaded.
                IntentUtils.startCallPage(this, tel);
                break;
            case R.id.order_hotel_detail_tv://--酒店详情
                if (mineOrderDetailEntity == null) {
                    break;
                }
                bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
                bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
                startAct(HotelDetailinTroduceActivity.class, bundle);
                break;
            case R.id.order_room_detail_tv://--房间详情
                if (mineOrderDetailEntity == null) {
                    break;
                }
                // Fetches the room detail by the order's room id; loadRoomMessage opens the dialog
                // itself once the data arrives.
                loadRoomMessage(mineOrderDetailEntity.getInfo().getRoom_id());
                break;
            case R.id.order_cost_detail_tv://--费用明细
                // The cost dialog reads the fields when it builds its view, so it shows the values
                // of the most recent load. It opens from the bottom and closes on an outside tap.
                NiceDialog.init()
                        .setLayoutId(R.layout.order_cost_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                                View view = viewHolder.getConvertView();
                                NoScrollListView order_into_day_lv = (NoScrollListView) view.findViewById(R.id.order_into_day_lv);
                                TextView room_cost_tv = (TextView) view.findViewById(R.id.room_cost_tv);
                                // hotel_price is a double, so 298 is shown as "￥298.0".
                                room_cost_tv.setText("￥" + hotel_price);
                                TextView room_num_tv = (TextView) view.findViewById(R.id.room_num_tv);
                                room_num_tv.setText(room_num + "间");
                                TextView cash_pledge_tv = (TextView) view.findViewById(R.id.cash_pledge_tv);
                                cash_pledge_tv.setText("￥" + cash_pledge);
                                TextView breakfast_tv = (TextView) view.findViewById(R.id.breakfast_tv);
                                breakfast_tv.setText(breakfast);
                                TextView coupon_tv = (TextView) view.findViewById(R.id.coupon_tv);
                                // The coupon is shown as a deduction, e.g. "5.00" becomes
                                // "-￥5.00".
                                coupon_tv.setText("-￥" + coupon);
                                TextView amount_tv = (TextView) view.findViewById(R.id.amount_tv);
                                amount_tv.setText("￥" + amount);
                                TextView post_tv = (TextView) view.findViewById(R.id.post_tv);
                                post_tv.setText("￥" + post);
                                // The per-night price list is given the dialog's view as the third
                                // argument. The goods list in loadData passes null there.
                                OrderTimeRoomPriceAdapter orderTimeRoomPriceAdapter = new OrderTimeRoomPriceAdapter(priceLists, mContext, view);
                                order_into_day_lv.setAdapter(orderTimeRoomPriceAdapter);
                                // These checks only ever make rows visible. A value of exactly
                                // "0.00" leaves its row as the layout defines it, while a value
                                // such as "0" would still show, because only that literal string
                                // is compared.
                                if (!breakfast.equals("无早餐")) {
                                    view.findViewById(R.id.breakfast_rl).setVisibility(View.VISIBLE);
                                }
                                if (!cash_pledge.equals("0.00")) {
                                    view.findViewById(R.id.cash_pledge_rl).setVisibility(View.VISIBLE);
                                }
                                if (!coupon.equals("0.00")) {
                                    view.findViewById(R.id.coupon_rl).setVisibility(View.VISIBLE);
                                }
                                // For the postage value, the price text itself is the view made
                                // visible, not an enclosing row.
                                if (!post.equals("0.00")) {
                                    view.findViewById(R.id.post_tv).setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .setAnimStyle(R.style.EnterExitAnimation)
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());
                break;
            // The meaning of this button follows the label loadData gave it for the current
            // status.
            case R.id.order_cancel_tv://--删除订单 / 补开发票 / 取消订单
                // A cancelled order asks for confirmation in a dialog that does not close on an
                // outside tap. OK dismisses it first, then calls loadDeleteOrder.
                if (order_status.equals("-1")) {//删除订单
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                                    viewHolder.setText(R.id.title, "提示");
                                    viewHolder.setText(R.id.message, "您确定要删除此订单吗？");
                                    viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            baseNiceDialog.dismiss();
                                        }
                                    });
                                    viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            baseNiceDialog.dismiss();
                                            loadDeleteOrder();
                                        }
                                    });
                                }
                            })
                            .setOutCancel(false)
                            .setMargin(30)
                            .setAnimStyle(R.style.EnterExitAnimation)
                            .show(getSupportFragmentManager());
                } else if (order_status.equals("2") || order_status.equals("1")) {//可开发票
                    // This local intent shadows the result-intent field, so the invoice request
                    // leaves the pending result untouched.
                    Intent intent = new Intent(mActivity, OrderTimeInvoiceActivity.class);
                    // Passes AllOrderActivity's static reservationInvoiceCalEntity as the extra,
                    // together with a fixed marker string under "reservation_invoice".
                    intent.putExtra("reservation_invoice_call", AllOrderActivity.reservationInvoiceCalEntity);
                    intent.putExtra("reservation_invoice", "reservation_invoice");
                    startActivityForResult(intent, 1003);
                } else if (order_status.equals("-2")) {
                    if (refund_status.equals("2")) {//---再次申请发票
                        Intent intent = new Intent(mActivity, OrderTimeInvoiceActivity.class);
                        intent.putExtra("reservation_invoice_call", AllOrderActivity.reservationInvoiceCalEntity);
                        intent.putExtra("reservation_invoice", "reservation_invoice");
                        startActivityForResult(intent, 1003);
                    }
                } else {
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                                    viewHolder.setText(R.id.title, "提示");
                                    viewHolder.setText(R.id.message, "您确定要取消此订单吗？");
                                    viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            baseNiceDialog.dismiss();
                                        }
                                    });
                                    viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            baseNiceDialog.dismiss();
                                            loadCancelOrder();
                                        }
                                    });
                                }
                            })
                            .setOutCancel(false)
                            .setMargin(30)
                            .setAnimStyle(R.style.EnterExitAnimation)
                            .show(getSupportFragmentManager());
                }
                break;
            // The separate delete button, shown by loadData for completed orders, uses the same
            // confirmation and request as deleting a cancelled order.
            case R.id.order_delete_tv://--删除订单
                NiceDialog.init()
                        .setLayoutId(R.layout.islogin_item)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                                viewHolder.setText(R.id.title, "提示");
                                viewHolder.setText(R.id.message, "您确定要删除此订单吗？");
                                viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseNiceDialog.dismiss();
                                    }
                                });
                                viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseNiceDialog.dismiss();
                                        loadDeleteOrder();
                                    }
                                });
                            }
                        })
                        .setOutCancel(false)
                        .setMargin(30)
                        .setAnimStyle(R.style.EnterExitAnimation)
                        .show(getSupportFragmentManager());
                break;
            // The do button's action is chosen by order_status, mirroring the label that loadData
            // set.
            case R.id.order_do_tv://--处理订单
                // Rebooking opens the hotel screen with request code 1003. A result of 1004 from
                // it reloads this order.
                if (order_status.equals("-1")) {//--再次预订
                    bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
                    bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
                    startActForResult(HotelDetailinTroduceActivity.class, bundle, 1003);
                } else if (order_status.equals("2")) {
                    if (online_out.equals("1")) {//已离店
                        if (comment_status.equals("0")) {//--点评订单
                            bundle.putString("order_id", order_id);
                            // The review screen also uses request code 1003, so a 1004 result
                            // reloads this order.
                            startActForResult(NewOrderCommentActivity.class, bundle, 1003);
                        }
                    } else if (online_out.equals("0")) {//在线退房
                        NiceDialog.init()
                                .setLayoutId(R.layout.islogin_item)
                                .setConvertListener(new ViewConvertListener() {
                                    @Override
                                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                                        viewHolder.setText(R.id.title, "提示");
                                        viewHolder.setText(R.id.message, "您确定要现在退房吗？");
                                        viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                baseNiceDialog.dismiss();
                                            }
                                        });
                                        viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                baseNiceDialog.dismiss();
                                                loadOnlineOut();
                                            }
                                        });
                                    }
                                })
                                .setOutCancel(false)
                                .setMargin(30)
                                .setAnimStyle(R.style.EnterExitAnimation)
                                .show(getSupportFragmentManager());
                    }
                } else if (order_status.equals("1") || order_status.equals("3")) {//申请退款
                    // Only a refundable order (price_id 0) opens the after-sale screen, with
                    // request code 1005. Its 1004 result is passed back to the caller in
                    // onActivityResult.
                    if (price_id == 0) {//可以退款
                        bundle.putString("order_id", order_id);
                        bundle.putInt("position", itemPosition);
                        startActForResult(AfterSaleApplicationActivity.class, bundle, 1005);
                    }
                } else if (order_status.equals("0")) {//立即支付
                    // An unpaid order starts the payment choice.
                    startPay();
                }
                break;
        }
    }

    /**
     * Shows the payment-type popup and starts the payment with the chosen key. PayUtils and the
     * popup are kept in fields so later taps reuse them.
     */
    private void startPay() {
        if (mPayUtils == null) {
            mPayUtils = new PayUtils(this);
        }
        if (mPayTypePopupWindow == null) {
            mPayTypePopupWindow = new SelectPayTypePopupWindow(this);
        }
        mPayTypePopupWindow.showPopupWindow(new SelectPayTypePopupWindow.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 maps to "wx_pay" and 1 to "alipay". Any other position leaves paytype
                // null, and it is passed to startPay as it is.
                String paytype = null;
                if (position == 0) {
                    paytype = "wx_pay";
                } else if (position == 1) {
                    paytype = "alipay";
                }

                // The payment is started with the order_id from the latest response, and the
                // result listener is attached right after the call.
                mPayUtils.startPay(order_id, paytype);
                mPayUtils.setListener(new PayUtils.PayResultListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort(getString(R.string.pay_success));
                        // On success the pay_success tag and position go into the result bundle
                        // and isCancel is set, so leaving returns 1004. The order is then reloaded
                        // to show its new status.
                        bundle.putString("order_detail", "pay_success");
                        bundle.putInt("position", itemPosition);
                        intent.putExtra("type", bundle);
                        isCancel = true;
                        loadMessage();
                    }

                    @Override
                    public void onError() {
                        // A failed payment only shows a toast. The order, fields and result stay
                        // as they were.
                        ToastUtils.showShort(getString(R.string.pay_error));
                    }
                });
            }
        });
    }

    /**
     * Deletes the order. On status 330 it shows the server message, tags the result order_delete
     * with the row position and finishes with 1004 straight away, without reloading. Any other
     * status only shows the server message, and network errors are only logged.
     */
    public void loadDeleteOrder() {
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/delete_order")
                .addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();

                LogUtils.e(string);
                return string;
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
                    if (jsonObject.getInt("status") == 330) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                        bundle.putString("order_detail", "order_delete");
                        bundle.putInt("position", itemPosition);
                        intent.putExtra("type", bundle);
                        setResult(1004, intent);
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels the order. On status 330 it marks isCancel, tags the bundle order_cancel and
     * reloads, so loadData can show the cancelled state. The result reaches the caller only when
     * the back button is tapped.
     */
    public void loadCancelOrder() {
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/cancel_order")
                .addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();

                LogUtils.e(string);
                return string;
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
                    if (jsonObject.getInt("status") == 330) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                        isCancel = true;
                        bundle.putString("order_detail", "order_cancel");
                        bundle.putInt("position", itemPosition);
                        intent.putExtra("type", bundle);
                        loadMessage();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests online checkout. Success follows the same path as cancel with the online_out tag:
     * isCancel is set, the bundle is tagged and the order reloads.
     */
    public void loadOnlineOut() {
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/online_out")
                .addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only an empty log entry is written. The exception is not logged and the screen
                // gives no message.
                LogUtils.e();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    // response is already a String, so toString returns it unchanged.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    if (jsonObject.getInt("status") == 330) {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                        isCancel = true;
                        bundle.putString("order_detail", "online_out");
                        bundle.putInt("position", itemPosition);
                        intent.putExtra("type", bundle);
                        loadMessage();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the order calls, this request sends only room_id, without user id or token. Nothing
     * starts while isDialog is true.
     */
    public void loadRoomMessage(String room_id) {
        if (!isDialog) {
            OkHttpUtils.post().url("https://www.hotel-booking.example/app/hotel/room_detail")
                    .addParams("room_id", room_id)
                    .build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The flag is set as soon as a body arrives, before it is parsed. Taps from
                    // then on are ignored until one of the resets clears it.
                    isDialog = true;
                    String string = response.body().string();

                    LogUtils.e(string);
                    return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e(e);
                    // The flag is reset on failure so the next tap on the room link can retry.
                    isDialog = false;
                }

                @Override
                public void onResponse(Object response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        LogUtils.e(jsonObject);
                        if (jsonObject.getInt("status") == 330) {
                            Gson gson = new Gson();
                            // The policy, facilities and image lists are taken from the parsed
                            // room info and handed straight to the dialog.
                            HotelDetailRoomEntity hotelDetailRoomEntities = gson.fromJson(response.toString(), HotelDetailRoomEntity.class);
                            roomPolicyBeen = hotelDetailRoomEntities.getInfo().getPolicy();
                            roomFacilitiesBeen = hotelDetailRoomEntities.getInfo().getFacilities();
                            List<String> atlas = hotelDetailRoomEntities.getInfo().getAtlas();
                            roomCheckDialog(roomPolicyBeen, roomFacilitiesBeen, atlas);
                        } else {
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // A non-330 status shows the server message and clears the flag, so
                            // the user can try again.
                            isDialog = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    //------------------房型详情-------------------
    public void roomCheckDialog(List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen, List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen, List<String> atlas) {
        NiceDialog.init()
                .setLayoutId(R.layout.hotel_detail_room_dialog_item)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        // The close icon is the only reset inside the dialog itself. It dismisses
                        // the dialog and clears isDialog.
                        viewHolder.setOnClickListener(R.id.hotel_detail_room_close_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                isDialog = false;
                            }
                        });
                        // The title shows the order's hotel name, and the price line shows
                        // room_cost as the price for one night.
                        viewHolder.setText(R.id.hotel_detail_room_dialog_type_tv, mineOrderDetailEntity.getInfo().getHotel_name());
                        viewHolder.setText(R.id.hotel_detail_room_dialog_price_tv, "一晚总价：￥" + room_cost);
                        View dialogView = viewHolder.getConvertView();
                        Banner hotel_detail_room_dialog_cb = (Banner) dialogView.findViewById(R.id.hotel_detail_room_dialog_cb);
                        // The image banner is started only when the room has an atlas list, with
                        // autoplay off and GlideImage2Loader as its loader.
                        if (atlas != null) {
                            hotel_detail_room_dialog_cb.isAutoPlay(false).setBannerStyle(2).setImageLoader(new GlideImage2Loader()).setImages(atlas)
                                    .setIndicatorGravity(5).start();
                        }
                        // The hotel_detail_room_dialog_check_tv and
                        // hotel_detail_room_dialog_pai_ll views are hidden in this dialog.
                        dialogView.findViewById(R.id.hotel_detail_room_dialog_check_tv).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.hotel_detail_room_dialog_pai_ll).setVisibility(View.GONE);
                        hotel_detail_room_dialog_policy_lv = (NoScrollListView) dialogView.findViewById(R.id.hotel_detail_room_dialog_policy_lv);
                        hotel_detail_room_dialog_facilities_lv = (NoScrollListView) dialogView.findViewById(R.id.hotel_detail_room_dialog_facilities_lv);
                        // The same adapter class serves both lists. Facilities are passed with a
                        // null policy list and policies with a null facilities list, so each
                        // instance fills from the one list it was given.
                        hotelDetailDialogRoomAdapterFacilities = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), null, roomFacilitiesBeen);
                        hotelDetailDialogRoomAdapterPolicy = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), roomPolicyBeen, null);
                        hotel_detail_room_dialog_policy_lv.setAdapter(hotelDetailDialogRoomAdapterPolicy);
                        hotel_detail_room_dialog_facilities_lv.setAdapter(hotelDetailDialogRoomAdapterFacilities);
                    }
                })
                .setOutCancel(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
        // isDialog is cleared right after show is called, so the guard covers only the time from
        // the response's arrival until this point.
        isDialog = false;
    }

    /**
     * The payment result listener is detached before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mPayUtils != null) {
            mPayUtils.canclListener();
        }
        super.onDestroy();
    }

    /**
     * The three checks are independent. Request 1003 returning 1004 reloads the order, and 1005
     * returning 1004 forwards the after-sale result. 1003 returning RESULT_OK hides the separate
     * delete button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == 1004) {
            loadMessage();
        }
        if (requestCode == 1005 && resultCode == 1004) {//--申请售后
            // After an after-sale request, the apply_sale tag and row position go to the caller
            // with result 1004, and this screen closes without reloading.
            bundle.putString("order_detail", "apply_sale");
            bundle.putInt("position", itemPosition);
            intent.putExtra("type", bundle);
            setResult(1004, intent);
            finish();
        }
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            order_delete_tv.setVisibility(View.GONE);
        }
    }
}
