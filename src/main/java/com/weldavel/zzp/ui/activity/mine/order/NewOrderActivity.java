/*
 * Shows the details of one hotel or group-buy order fetched from the server, and offers the
 * actions that the order's current status allows. afterOnCreate reads the order id, the list
 * position and the price type from the launching intent, binds the views in initView, then calls
 * loadMessage. When the detail request answers with status 330, the parsed entity fills the fields
 * and loadData paints the screen. Clicks arrive in onClick, which branches on order_status,
 * online_out, comment_status and price_id to pay, cancel, delete, check out, review, request an
 * invoice or a refund, or book again. Each successful action writes an "order_detail" tag and the
 * list position into the shared bundle and intent, which go back to the caller with result code
 * 1004.
 */
package com.weldavel.zzp.ui.activity.mine.order;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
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
import com.weldavel.zzp.base.BaseStatusMBarActivity;
import com.weldavel.zzp.entity.test.remote.HotelDetailRoomEntity;
import com.weldavel.zzp.entity.test.remote.MineOrderDetailEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelRoutePlanActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleApplicationActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.OrderTimeInvoiceActivity;
import com.weldavel.zzp.utils.GlideImage2Loader;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.IntentUtils;
import com.weldavel.zzp.utils.RxTextUtils;
import com.weldavel.zzp.utils.UIUtils;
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
 * The activity is the click listener for all of its own clickable views. onClick ignores every
 * view except the back button until the detail response has been parsed into
 * mineOrderDetailEntity, so the action handlers can read the entity without null checks.
 */
public class NewOrderActivity extends BaseStatusMBarActivity implements View.OnClickListener {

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
    private EditText order_address_tv;
    private TextView order_tel_tv;
    private LinearLayout hotel_order_head_ll;
    private TextView order_title_tv;
    private TextView order_invoice_bill_tv;
    /**
     * These three views have no text of their own. loadData sets each background to color_FE9301
     * or white according to order_status, and leaves them as they were for statuses "-2" and "-3".
     */
    private View order_state_1_v;
    private View order_state_2_v;
    private View order_state_3_v;
    /**
     * These two labels change text colour per status in loadData. The time labels below them are
     * shown, hidden or recoloured in the same branches.
     */
    private TextView order_state_hotel_tv;
    private TextView order_state_check_tv;
    private TextView order_state_commit_time_tv;
    private TextView order_state_hotel_time_tv;
    private TextView order_state_check_time_tv;
    private LinearLayout order_invoice_ll;
    /**
     * Lists goodPriceList through OrderTimeRoomPriceAdapter. It is filled only when total_price is
     * non-zero.
     */
    private NoScrollListView order_cost_good_detail_lv;
    /**
     * Made visible by initView when price_type is non-zero, and again by loadData whenever
     * total_price is non-zero.
     */
    private CardView cd_consumption_bill;
    private LinearLayout ll_order_totle;
    private TextView order_details_price_tv;
    /**
     * Shown for completed, refunded and processing orders. It is hidden again when a request made
     * with code 1003 returns RESULT_OK.
     */
    private TextView order_delete_tv;
    private LinearLayout ll_order_flow_time;
    private LinearLayout ll_order_flow;
    /**
     * Visible only when price_type is non-zero. initView hides it otherwise.
     */
    private TextView tv_customer_order;
    private RelativeLayout order_tel_ll;
    private RelativeLayout rl_iv_max;
    private TextView tc_note_content;
    private RelativeLayout rl_note;
    private ImageView iv_shop;
    private RelativeLayout good_order_head_ll;
    private TextView good_order_status_tv;
    private TextView good_order_id_tv;
    private ImageView iv_hotel_img;
    private ImageView iv_order_bg;
    private TextView tv_hotel_level;
    private TextView tv_hotel_score;
    /**
     * The two room-detail lists and their adapters are replaced each time roomCheckDialog builds
     * its dialog. They point at views inside that dialog, not at the activity layout.
     */
    private NoScrollListView hotel_detail_room_dialog_policy_lv;
    private HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterPolicy;
    private NoScrollListView hotel_detail_room_dialog_facilities_lv;
    private HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterFacilities;

    //用来记录position
    private int itemPosition;
    /**
     * Read from the launching intent. 0 keeps the hotel layout. Any other value shows the
     * group-buy layout in initView and hides the cancel, invoice and book-again buttons in several
     * loadData branches.
     */
    private int price_type;

    /**
     * Created on the first startPay call and reused after that. onDestroy calls its canclListener
     * only when it exists.
     */
    private PayUtils mPayUtils;
    /**
     * Server block holding the note, the photo, the goods list and the total price. loadMessage
     * reads it after the other fields.
     */
    private MineOrderDetailEntity.InfoBean.ConsList consList;
    private TextView order_cost_detail_tv;
    /**
     * Read only when order_status is "-2". In that case the value "2" lets the cancel button open
     * the invoice screen.
     */
    private String refund_status;
    /**
     * Starts as the intent extra. Each successful loadMessage replaces it with the server's order
     * id. It is the parameter of the delete, cancel, check-out and payment calls.
     */
    private String order_id;
    /**
     * Drives both the loadData branches and the onClick branches. The handled values are "0", "1",
     * "2", "3", "-1", "-2" and "-3".
     */
    private String order_status;
    private String comment_status;
    /**
     * Consulted only when order_status is "2". "0", "1" and "2" each select a different label and
     * button.
     */
    private String online_out;
    /**
     * Masked before display in loadData. The raw number is not shown.
     */
    private String mobile;
    /**
     * Both dates are split on "-" in loadData, and parts 0 and 1 become month and day.
     */
    private String stime;
    private String ltime;
    /**
     * Null means no invoice was requested. "1" and "2" both show the invoice name above the tax
     * code.
     */
    private String invoice;
    private String name;
    private String other_name;
    private String email;
    private String invoice_name;
    private String tel;
    private String send_type;
    private String room_num;
    private MineOrderDetailEntity mineOrderDetailEntity;
    /**
     * Compared with the exact text "0.00" in the cost dialog to decide whether the deposit row
     * appears.
     */
    private String cash_pledge;
    private String room_cost;
    private String room_day;
    /**
     * A single Bundle created in initView and reused for every navigation extra and result. Keys
     * written by an earlier action, such as hotel_id, stay in it for later ones.
     */
    private Bundle bundle;
    /**
     * The result intent returned with code 1004. Each successful action stores the bundle in it
     * under "type".
     */
    private Intent intent;
    /**
     * Computed in loadData and read again in the cost dialog. Because onClick waits for the
     * entity, loadData has always run before that dialog opens.
     */
    private String breakfast;
    private String coupon;
    private String post;
    private String amount;
    /**
     * 0 allows a refund application from statuses "1" and "3". Any other value shows "不可退款"
     * (non-refundable) in loadData and blocks the application in onClick.
     */
    private int price_id;
    /**
     * Per-night price rows handed to OrderTimeRoomPriceAdapter inside the cost dialog.
     */
    private List<MineOrderDetailEntity.InfoBean.PriceList> priceLists;
    /**
     * Created on first use in startPay and reused on later payments.
     */
    private SelectPayTypePopupWindow mPayTypePopupWindow;
    /**
     * Shown in the cost dialog by string concatenation of a double, so 298 appears as "￥298.0".
     */
    private double hotel_price;
    /**
     * 0 means no invoice exists yet. For statuses "1" and "2" loadData then offers "补开发票" (issue
     * an invoice later) on the cancel button, except for group-buy orders.
     */
    private int invoice_id;
    private String room_photo;
    /**
     * Start as empty lists from initView and are replaced by the server lists in loadRoomMessage
     * before roomCheckDialog shows them.
     */
    private List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen;
    private List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen;
    /**
     * Set after a successful payment, cancellation or check-out. Pressing back then returns code
     * 1004 with the intent, so the caller learns which action happened.
     */
    private boolean isCancel = false;
    /**
     * Guards loadRoomMessage against overlapping requests. It is set when a response body arrives,
     * and cleared on error, on a non-330 status, right after the dialog is shown and when the
     * dialog is closed.
     */
    private boolean isDialog = false;
    private String tax_code;
    /**
     * The order background photo. Loaded into iv_order_bg.
     */
    private String bg_photo;
    /**
     * Group-buy photo from consList. Shown as a thumbnail in loadData and enlarged when iv_shop is
     * tapped.
     */
    private String photo;
    private String comment_score_desc;
    private String comment_score;
    /**
     * Group-buy note text. Together with photo it decides whether the note block appears.
     */
    private String note;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order;
    }

    /**
     * The extras are read before initView because initView's layout choice depends on price_type,
     * and loadMessage needs order_id. Missing extras give a null order_id and 0 for both the
     * position and the price type.
     */
    @Override
    protected void afterOnCreate() {
        order_id = getIntent().getStringExtra("order_id");
        itemPosition = getIntent().getIntExtra("position", 0);
        price_type = getIntent().getIntExtra("price_type", 0);
        initView();
        loadMessage();
    }

    /**
     * Binds every view and registers the click listeners. It also creates the shared bundle,
     * intent and lists before any request can answer. It must run before loadMessage, because
     * loadData writes into these fields.
     */
    public void initView() {
        // Makes the status bar transparent with dark icons over the layout.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init();
        iv_hotel_img = (ImageView) findViewById(R.id.iv_hotel_img);
        iv_order_bg = (ImageView) findViewById(R.id.iv_order_bg);
        tv_hotel_level = (TextView) findViewById(R.id.tv_hotel_level);
        tv_hotel_score = (TextView) findViewById(R.id.tv_hotel_score);
        rl_note = (RelativeLayout) findViewById(R.id.rl_note);
        rl_iv_max = (RelativeLayout) findViewById(R.id.rl_iv_max);
        tc_note_content = (TextView) findViewById(R.id.tc_note_content);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        // Tapping the group-buy thumbnail opens an enlarged copy in onClick.
        iv_shop.setOnClickListener(this);
        order_cost_detail_tv = (TextView) findViewById(R.id.order_cost_detail_tv);
        good_order_status_tv = (TextView) findViewById(R.id.good_order_status_tv);
        good_order_id_tv = (TextView) findViewById(R.id.good_order_id_tv);
        order_cost_detail_tv.setOnClickListener(this);
        // The room-detail and hotel-detail links are bound by id only and are not kept in fields.
        findViewById(R.id.order_room_detail_tv).setOnClickListener(this);
        findViewById(R.id.order_hotel_detail_tv).setOnClickListener(this);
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
        order_address_tv = (EditText) findViewById(R.id.order_address_tv);
        order_tel_tv = (TextView) findViewById(R.id.order_tel_tv);
        order_tel_ll = (RelativeLayout) findViewById(R.id.order_tel_ll);
        hotel_order_head_ll = (LinearLayout) findViewById(R.id.hotel_order_head_ll);
        good_order_head_ll = (RelativeLayout) findViewById(R.id.good_order_head_ll);
        // The phone row and the number both dial the hotel. A plain tap on the address opens route
        // planning.
        order_tel_ll.setOnClickListener(this);
        order_tel_tv.setOnClickListener(this);
        order_address_tv.setOnClickListener(this);
        order_title_tv = (TextView) findViewById(R.id.order_title_tv);
        order_invoice_bill_tv = (TextView) findViewById(R.id.order_invoice_bill_tv);

        order_state_1_v = findViewById(R.id.order_state_1_v);
        order_state_2_v = findViewById(R.id.order_state_2_v);
        order_state_3_v = findViewById(R.id.order_state_3_v);

        order_state_hotel_tv = (TextView) findViewById(R.id.order_state_hotel_tv);
        order_state_check_tv = (TextView) findViewById(R.id.order_state_check_tv);

        order_state_commit_time_tv = (TextView) findViewById(R.id.order_state_commit_time_tv);
        order_state_hotel_time_tv = (TextView) findViewById(R.id.order_state_hotel_time_tv);
        order_state_check_time_tv = (TextView) findViewById(R.id.order_state_check_time_tv);

        order_invoice_ll = (LinearLayout) findViewById(R.id.order_invoice_ll);
        order_cost_good_detail_lv = (NoScrollListView) findViewById(R.id.order_cost_good_detail_lv);

        //团购
        cd_consumption_bill = (CardView) findViewById(R.id.cd_consumption_bill);
        ll_order_totle = (LinearLayout) findViewById(R.id.ll_order_totle);
        order_details_price_tv = (TextView) findViewById(R.id.order_details_price_tv);
        order_delete_tv = (TextView) findViewById(R.id.order_delete_tv);

        ll_order_flow_time = (LinearLayout) findViewById(R.id.ll_order_flow_time);
        ll_order_flow = (LinearLayout) findViewById(R.id.ll_order_flow);
        tv_customer_order = (TextView) findViewById(R.id.tv_customer_order);

        order_do_tv.setOnClickListener(this);
        order_cancel_tv.setOnClickListener(this);
        order_delete_tv.setOnClickListener(this);

        // Created once here. Every later action adds keys to this same bundle and intent instead
        // of making new ones.
        bundle = new Bundle();
        intent = new Intent();

        // Empty lists keep the fields non-null until loadMessage or loadRoomMessage replaces them.
        roomPolicyBeen = new ArrayList<>();
        roomFacilitiesBeen = new ArrayList<>();
        priceLists = new ArrayList<>();
        goodPriceList = new ArrayList<>();

        //判断团购隐藏显示
        if (price_type != 0) {
            // Group-buy orders show the consumption bill and the customer label, and hide the
            // total row and both order-flow sections.
            cd_consumption_bill.setVisibility(View.VISIBLE);
            ll_order_totle.setVisibility(View.GONE);
            ll_order_flow_time.setVisibility(View.GONE);
            ll_order_flow.setVisibility(View.GONE);
            tv_customer_order.setVisibility(View.VISIBLE);
        } else {
            tv_customer_order.setVisibility(View.GONE);
        }

        // A long press on the address copies its text to the clipboard.
        order_address_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(order_address_tv.getText().toString());

                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs after the copy.
                return false;
            }
        });
    }


    /**
     * Posts order_id with the user id and token stored in SPUtils. parseNetworkResponse reads the
     * body as a string, and onResponse parses it. It is called again after a payment,
     * cancellation, check-out or a 1003/1004 activity result, and each call refreshes every field
     * and the whole screen.
     */
    public void loadMessage() {

        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/detail").addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A response body can be read only once. Returning the string hands it on
                        // to onResponse.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged. The screen stays unfilled, and onClick keeps
                        // ignoring every view except back.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // 330 is the only status treated as success here. Any other status
                            // leaves the screen unchanged and shows nothing.
                            int type = jsonObject.getInt("status");
                            if (type == 330) {
                                Gson gson = new Gson();
                                // Gson maps the full JSON into MineOrderDetailEntity. The fields
                                // below copy its values so loadData and onClick can use them
                                // directly.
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
                                // The id from the server replaces the one passed in the intent.
                                order_id = mineOrderDetailEntity.getInfo().getOrder_id();
                                cash_pledge = mineOrderDetailEntity.getInfo().getUser_pay_fee();
                                room_cost = mineOrderDetailEntity.getInfo().getPrice();
                                hotel_price = mineOrderDetailEntity.getInfo().getHotel_price();
                                // Concatenating with an empty string turns the night count into
                                // text for the "晚" label, so 2 becomes "2".
                                room_day = mineOrderDetailEntity.getInfo().getTime_num() + "";
                                room_num = mineOrderDetailEntity.getInfo().getNum();
                                coupon = mineOrderDetailEntity.getInfo().getCoupon();
                                post = mineOrderDetailEntity.getInfo().getPost_fee();
                                amount = mineOrderDetailEntity.getInfo().getAmount();
                                price_id = mineOrderDetailEntity.getInfo().getPrice_id();
                                priceLists = mineOrderDetailEntity.getInfo().getPrice_list();
                                // goodPriceList and total_price come from getConsList. consList is
                                // read from the same getter again just below.
                                goodPriceList = mineOrderDetailEntity.getInfo().getConsList().getList();
                                total_price = mineOrderDetailEntity.getInfo().getConsList().getTotal_price();
                                tel = mineOrderDetailEntity.getInfo().getTel();
                                invoice_id = mineOrderDetailEntity.getInfo().getInvoice_id();
                                room_photo = mineOrderDetailEntity.getInfo().getRoom_photo();
                                bg_photo = mineOrderDetailEntity.getInfo().getPhoto();
                                comment_score_desc = mineOrderDetailEntity.getInfo().getComment_score_desc();
                                comment_score = mineOrderDetailEntity.getInfo().getComment_score();

                                //幸福券相关
                                consList = mineOrderDetailEntity.getInfo().getConsList();
                                note = consList.getNote();
                                photo = consList.getPhoto();
                                // Called only after every field above is set, because loadData
                                // reads them all.
                                loadData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Goods rows for group-buy orders. Replaced on every successful loadMessage.
     */
    private List<MineOrderDetailEntity.InfoBean.ConsList.GoodPrice> goodPriceList;
    /**
     * Boxed total of the group-buy goods. loadData compares it with 0 to choose the goods layout.
     */
    private Double total_price;

    /**
     * Paints the screen from the fields that loadMessage filled. First comes the optional goods
     * block. Then one branch per order_status sets the status text, the two action buttons and the
     * state colours. Finally the details shared by all statuses are filled. Views that one branch
     * hides are not shown again by the other branches, so on a reload a button can stay in the
     * state an earlier status left it.
     */
    public void loadData() {
        // A non-zero total selects the goods layout. The goods list and total are shown, and the
        // room cost link is hidden.
        if (total_price != 0) {
            OrderTimeRoomPriceAdapter orderTimeRoomPriceAdapter = new OrderTimeRoomPriceAdapter(goodPriceList, this, null);
            order_cost_good_detail_lv.setAdapter(orderTimeRoomPriceAdapter);
            // Shows amount as the goods total, for example "商品总价:￥99.00" when amount is "99.00".
            order_details_price_tv.setText("商品总价:￥" + amount);
            order_cost_detail_tv.setVisibility(View.GONE);
            cd_consumption_bill.setVisibility(View.VISIBLE);

            // The note block is hidden only when both note and photo are empty. The text and the
            // image are then shown or hidden on their own.
            if (TextUtils.isEmpty(note) && TextUtils.isEmpty(photo)) {
                rl_note.setVisibility(View.GONE);
            } else {
                rl_note.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(note)) {
                tc_note_content.setVisibility(View.GONE);
            } else {
                tc_note_content.setVisibility(View.VISIBLE);
                tc_note_content.setText(note);
            }

            if (TextUtils.isEmpty(photo)) {
                rl_iv_max.setVisibility(View.GONE);
            } else {
                rl_iv_max.setVisibility(View.VISIBLE);
                // Loads the photo into the thumbnail with a corner radius of 3.
                ImageLoaderUtils.loadImageRadius(this, photo, iv_shop, 3);
            }
        }

        //订单状态设置
        if (order_status.equals("0")) {
            order_type_tv.setText("待付款");
            good_order_status_tv.setText("待付款");
            order_cancel_tv.setText("取消订单");
            order_cancel_tv.setVisibility(View.VISIBLE);
            order_do_tv.setText("立即支付");
            if (price_type != 0) {
                order_cancel_tv.setVisibility(View.GONE);
            }
            order_cancel_tv.setBackgroundResource(R.drawable.order_detal_bg_btn);
            order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_do_tv.setBackgroundResource(R.drawable.order_bg_detail_new_pay);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_1_v.setBackgroundResource(R.color.color_FE9301);
            order_state_2_v.setBackgroundResource(R.color.color_FE9301);
            order_state_3_v.setBackgroundResource(R.color.color_FE9301);
            order_state_hotel_tv.setTextColor(ContextCompat.getColor(this, R.color.list_item_secondary_color));
            order_state_check_tv.setTextColor(ContextCompat.getColor(this, R.color.list_item_secondary_color));
            order_state_hotel_time_tv.setVisibility(View.INVISIBLE);
            order_state_check_time_tv.setVisibility(View.INVISIBLE);

        } else if (order_status.equals("1")) {
            // "1" is awaiting check-in (待入住). Only the third state view keeps the highlight
            // colour, and the hotel confirmation time is shown.
            order_type_tv.setText("待入住");
            good_order_status_tv.setText("待入住");
            // Either way the action button is hidden. Its text only records whether price_id
            // allows a refund.
            if (price_id == 0) {
                order_do_tv.setText("申请退款");
                order_do_tv.setVisibility(View.GONE);
            } else {
                order_do_tv.setText("不可退款");
                order_do_tv.setVisibility(View.GONE);
            }
            // With no invoice yet, the cancel button reads "补开发票". onClick sends statuses "1" and
            // "2" to the invoice screen. Group-buy orders keep the button hidden.
            if (invoice_id == 0) {
                if (price_type != 0) {
                    //已付款，未开发票, 待入住隐藏
                    order_cancel_tv.setVisibility(View.GONE);
                    order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                    order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    order_cancel_tv.setText("补开发票");
                } else {
                    order_cancel_tv.setVisibility(View.VISIBLE);
                    order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                    order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    order_cancel_tv.setText("补开发票");
                }
            } else {
                order_cancel_tv.setVisibility(View.GONE);
            }
            order_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_1_v.setBackgroundResource(R.color.white);
            order_state_2_v.setBackgroundResource(R.color.white);
            order_state_3_v.setBackgroundResource(R.color.color_FE9301);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));
            order_state_hotel_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_hotel_time_tv.setVisibility(View.VISIBLE);
            order_state_check_time_tv.setVisibility(View.INVISIBLE);

        } else if (order_status.equals("2")) {
            if (invoice_id == 0) {
                if (price_type != 0) {
                    //已付款，未开发票，团购订单隐藏
                    order_cancel_tv.setVisibility(View.GONE);
                    order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                    order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    order_cancel_tv.setText("补开发票");
                } else {
                    order_cancel_tv.setVisibility(View.VISIBLE);
                    order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_gray));
                    order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    order_cancel_tv.setText("补开发票");
                }
            } else {
                order_cancel_tv.setVisibility(View.GONE);
            }

            // Status "2" is split by online_out. "1" with comment_status "0" is awaiting review,
            // "1" with comment_status "1" is completed, "0" is checked in with online check-out
            // offered, and "2" is pending review with no action button.
            if (online_out.equals("1")) {
                if (comment_status.equals("0")) {
                    order_type_tv.setText("待点评");
                    good_order_status_tv.setText("待点评");
                    order_do_tv.setText("立即点评");
                    order_do_tv.setBackgroundResource(R.drawable.order_bg_state);
                    order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (comment_status.equals("1")) {
                    order_type_tv.setText("已完成");
                    good_order_status_tv.setText("已完成");
                    order_do_tv.setText("再次预订");
                    order_do_tv.setBackgroundResource(R.drawable.order_detal_bg_btn);
                    // A completed order also offers deletion. Group-buy orders hide the book-again
                    // button.
                    if (order_delete_tv.getVisibility() == View.GONE) {
                        order_delete_tv.setVisibility(View.VISIBLE);
                    }
                    if (price_type != 0) {
                        order_do_tv.setVisibility(View.GONE);
                    }
                    order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                }

            } else if (online_out.equals("0")) {
                //已入住
                order_type_tv.setText("已入住");
                // Checked in (已入住). The action button offers "在线退房" (online check-out), which
                // onClick confirms before calling loadOnlineOut.
                good_order_status_tv.setText("已入住");
                order_do_tv.setText("在线退房");
                order_do_tv.setBackgroundResource(R.drawable.order_bg_state);
                order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));

            } else if (online_out.equals("2")) {
                //待审核
                order_type_tv.setText("待审核");
                // Pending review (待审核). No action is offered.
                good_order_status_tv.setText("待审核");
                order_do_tv.setVisibility(View.GONE);
            }

            // For every status "2" sub-state, all three state views turn white and both state
            // labels and times use the highlight colour.
            order_state_1_v.setBackgroundResource(R.color.white);
            order_state_2_v.setBackgroundResource(R.color.white);
            order_state_3_v.setBackgroundResource(R.color.white);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_hotel_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));

        } else if (order_status.equals("3")) {
            //待确认
            order_type_tv.setText("待确认");
            // "3" is awaiting confirmation (待确认). The action button is hidden just as in status
            // "1", and its text depends on price_id in the same way.
            good_order_status_tv.setText("待确认");
            if (price_id == 0) {
                order_do_tv.setText("申请退款");
                order_do_tv.setVisibility(View.GONE);
            } else {
                order_do_tv.setText("不可退款");
                order_do_tv.setVisibility(View.GONE);
            }
            //待确认取消按钮隐藏
            if (order_cancel_tv.getVisibility() == View.VISIBLE) {
                order_cancel_tv.setVisibility(View.GONE);
            }
            order_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_state_1_v.setBackgroundResource(R.color.color_FE9301);
            order_state_2_v.setBackgroundResource(R.color.color_FE9301);
            order_state_3_v.setBackgroundResource(R.color.color_FE9301);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));

        } else if (order_status.equals("-2")) {
            //已退款
            order_type_tv.setText("已退款");
            // "-2" is refunded (已退款). The order can be booked again or deleted. The cancel view is
            // hidden here, although onClick still has a "-2" invoice branch that depends on
            // refund_status.
            good_order_status_tv.setText("已退款");
            order_do_tv.setText("再次预订");
            order_do_tv.setBackgroundResource(R.drawable.order_detal_bg_btn);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            // Deletion goes through order_delete_tv and loadDeleteOrder.
            order_delete_tv.setVisibility(View.VISIBLE);
            order_cancel_tv.setVisibility(View.GONE);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_hotel_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_time_tv.setVisibility(View.VISIBLE);
            order_state_hotel_time_tv.setVisibility(View.VISIBLE);

        } else if (order_status.equals("-3")) {
            //处理中
            order_type_tv.setText("处理中");
            // "-3" is processing (处理中). Book again, delete and a later invoice are all offered.
            good_order_status_tv.setText("处理中");
            order_delete_tv.setVisibility(View.VISIBLE);
            order_do_tv.setText("再次预订");
            order_do_tv.setBackgroundResource(R.drawable.order_detal_bg_btn);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            // The cancel button becomes the invoice button here, and onClick opens the invoice
            // screen for "-3".
            order_cancel_tv.setVisibility(View.VISIBLE);
            order_cancel_tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_bg_detail_gray));
            order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            order_cancel_tv.setText("补开发票");
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_hotel_time_tv.setTextColor(mContext.getResources().getColor(R.color.color_FE9301));
            order_state_check_time_tv.setVisibility(View.VISIBLE);
            order_state_hotel_time_tv.setVisibility(View.VISIBLE);

        } else if (order_status.equals("-1")) {
            // "-1" is cancelled (已取消). The cancel button is relabelled "删除订单" (delete order), and
            // onClick's "-1" branch asks for confirmation and then calls loadDeleteOrder.
            order_type_tv.setText("已取消");
            good_order_status_tv.setText("已取消");
            order_cancel_tv.setText("删除订单");
            order_do_tv.setText("再次预订");
            // The background is set twice, once through ContextCompat and once by resource id.
            // Both point to the same drawable.
            order_do_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.order_detal_bg_btn));
            order_cancel_tv.setVisibility(View.VISIBLE);
            order_do_tv.setBackgroundResource(R.drawable.order_detal_bg_btn);
            order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            order_cancel_tv.setBackgroundResource(R.drawable.order_bg_detail_grays);
            order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
            order_state_1_v.setBackgroundResource(R.color.color_FE9301);
            order_state_2_v.setBackgroundResource(R.color.color_FE9301);
            order_state_3_v.setBackgroundResource(R.color.color_FE9301);
            order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));
            order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));
            order_state_hotel_time_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));
            order_state_check_time_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_secondary_color));
            order_state_hotel_time_tv.setVisibility(View.INVISIBLE);
            order_state_check_time_tv.setVisibility(View.INVISIBLE);
        }

        // Everything from here on is shown for all statuses.
        tv_hotel_level.setText(comment_score_desc);
        tv_hotel_score.setText(comment_score);
        // The displayed order number comes from getOrder_sn. Requests use order_id instead.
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
        // A non-empty price name replaces the breakfast count. Otherwise a count of 2 gives "2份早餐"
        // (two breakfasts) and 0 gives "无早餐" (no breakfast). The cost dialog compares against that
        // last text.
        if (StringUtils.isEmpty(mineOrderDetailEntity.getInfo().getPrice_name())) {
            if (mineOrderDetailEntity.getInfo().getBreakfast() == 0) {
                breakfast = "无早餐";
            } else {
                breakfast = mineOrderDetailEntity.getInfo().getBreakfast() + "份早餐";
            }
        } else {
            breakfast = mineOrderDetailEntity.getInfo().getPrice_name();
        }
        // Joins room count, bed type and breakfast with two spaces, for example "1间  <bed type>
        // 无早餐".
        order_room_content_tv.setText(room_num + "间  " + mineOrderDetailEntity.getInfo().getBed_type() + "  " + breakfast);

        // Parts 0 and 1 become month and day. A value such as "03-15" shows as "03月15日". A date
        // with no "-" has no part 1 and throws ArrayIndexOutOfBoundsException.
        String[] arryS = stime.split("-");
        String[] arryL = ltime.split("-");

        // Builds a bold, centred two-colour line: the "入住  " (check-in) label in the background
        // colour, then the month and day in the home_location_btn colour.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("入住  ")
                .setForegroundColor(getResources().getColor(R.color.background))
                .append(arryS[0] + "月" + arryS[1] + "日")
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .into(order_stime_tv);

        // The same styling for the departure date, with the "离店  " (check-out) label and the parts
        // of ltime.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("离店  ")
                .setForegroundColor(getResources().getColor(R.color.background))
                .append(arryL[0] + "月" + arryL[1] + "日")
                .setForegroundColor(getResources().getColor(R.color.home_location_btn))
                .into(order_ltime_tv);

        // Appends fixed suffixes to the server times, so an in_time of "14:00" shows "14:00后入住"
        // (check in after 14:00).
        order_stime_time_tv.setText(mineOrderDetailEntity.getInfo().getIn_time() + "后入住");
        order_ltime_time_tv.setText(mineOrderDetailEntity.getInfo().getOut_time() + "前退房");
        // room_day was already turned into text in loadMessage. "2" shows as "2晚" (2 nights).
        order_night_tv.setText(room_day + "晚");
        order_linkman_tv.setText(mineOrderDetailEntity.getInfo().getName());
        // Masks the four characters at indexes 3 to 6, so "13812345678" becomes "138****5678". A
        // mobile shorter than 7 characters throws here.
        String cc = mobile.substring(0, 3) + "****" + mobile.substring(7);
        order_mobile_tv.setText(cc);
        order_book_time_tv.setText(mineOrderDetailEntity.getInfo().getCreate_time());
        // Each "<br/>" in the server note is replaced with three spaces, so the facilities text
        // stays on one line.
        order_equipment_tv.setText(mineOrderDetailEntity.getInfo().getNote().replace("<br/>", "   "));

        // A null invoice type hides the whole invoice section. Types "1" and "2" show the name
        // above the tax code. Any other value leaves the view text unchanged.
        if (invoice == null) {
            order_invoice_type_tv.setText("不需要发票");
            order_invoice_ll.setVisibility(View.GONE);
        } else if (invoice.equals("2")) {
            order_invoice_type_tv.setText(invoice_name + "\n" + tax_code);
        } else if (invoice.equals("1")) {
            order_invoice_type_tv.setText(invoice_name + "\n" + tax_code);
        }

        // The background photo is loaded here without a check, and then again below when it is
        // non-empty.
        ImageLoaderUtils.loadImage(this, bg_photo, iv_order_bg);

        if (!TextUtils.isEmpty(bg_photo)) {
            ImageLoaderUtils.loadImage(this, bg_photo, iv_order_bg);
        }

        // The room photo is loaded only when present, so an empty value keeps the layout's default
        // image.
        if (!TextUtils.isEmpty(room_photo)) {
            ImageLoaderUtils.loadImage(this, room_photo, iv_hotel_img);
        }

    }

    /**
     * Dispatches every click. All branches except back read mineOrderDetailEntity or fields filled
     * with it, so the first check drops those clicks until a detail response has arrived.
     */
    @Override
    public void onClick(View v) {
        if (mineOrderDetailEntity == null && v.getId() != R.id.view_head_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.view_head_back:
                // After a payment, cancellation or check-out, returns 1004 with the tagged intent
                // so the caller can update the row at itemPosition. Otherwise it just finishes.
                if (isCancel) {
                    setResult(1004, intent);
                }
                finish();
                break;

            //跳转地图
            case R.id.order_address_tv:
                // The coordinates arrive as strings. A value that is not numeric throws
                // NumberFormatException while the bundle is being built.
                bundle.putDouble("longitude", Double.parseDouble(mineOrderDetailEntity.getInfo().getLng()));
                bundle.putDouble("latitude", Double.parseDouble(mineOrderDetailEntity.getInfo().getLat()));
                bundle.putString("title", mineOrderDetailEntity.getInfo().getHotel_name());
                startAct(HotelRoutePlanActivity.class, bundle);
                break;
            case R.id.order_tel_ll:
            case R.id.order_tel_tv:
                // Both the phone row and the number text start the call page with the hotel phone
                // number.
                IntentUtils.startCallPage(this, tel);
                break;
            case R.id.order_hotel_detail_tv:
                // Opens the hotel introduction with its id and name. The values stay in the shared
                // bundle afterwards.
                bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
                bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
                startAct(HotelDetailinTroduceActivity.class, bundle);
                break;

            // Tapping this again while the room detail answer is being handled does nothing,
            // because loadRoomMessage checks isDialog.
            case R.id.order_room_detail_tv:
                loadRoomMessage(mineOrderDetailEntity.getInfo().getRoom_id());
                break;

            //费用明细
            case R.id.order_cost_detail_tv:
                // A bottom-sheet cost breakdown built from the fields set by loadMessage and
                // loadData. A tap outside closes it.
                NiceDialog.init()
                        .setLayoutId(R.layout.order_cost_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                                View view = viewHolder.getConvertView();
                                NoScrollListView order_into_day_lv = (NoScrollListView) view.findViewById(R.id.order_into_day_lv);
                                TextView room_cost_tv = (TextView) view.findViewById(R.id.room_cost_tv);
                                // The nightly price, deposit, coupon, amount and postage are shown
                                // by plain string concatenation. The coupon gets a leading minus
                                // sign.
                                room_cost_tv.setText("￥" + hotel_price);
                                TextView room_num_tv = (TextView) view.findViewById(R.id.room_num_tv);
                                room_num_tv.setText(room_num + "间");
                                TextView cash_pledge_tv = (TextView) view.findViewById(R.id.cash_pledge_tv);
                                cash_pledge_tv.setText("￥" + cash_pledge);
                                TextView breakfast_tv = (TextView) view.findViewById(R.id.breakfast_tv);
                                breakfast_tv.setText(breakfast);
                                TextView coupon_tv = (TextView) view.findViewById(R.id.coupon_tv);
                                coupon_tv.setText("-￥" + coupon);
                                TextView amount_tv = (TextView) view.findViewById(R.id.amount_tv);
                                amount_tv.setText("￥" + amount);
                                TextView post_tv = (TextView) view.findViewById(R.id.post_tv);
                                post_tv.setText("￥" + post);

                                // Per-night rows come from priceLists, and the adapter also
                                // receives the dialog view.
                                OrderTimeRoomPriceAdapter orderTimeRoomPriceAdapter = new OrderTimeRoomPriceAdapter(priceLists, mContext, view);
                                order_into_day_lv.setAdapter(orderTimeRoomPriceAdapter);

                                //有早餐时隐藏早餐行；押金、优惠券、运费不为0时显示
                                if (!breakfast.equals("无早餐")) {
                                    view.findViewById(R.id.breakfast_rl).setVisibility(View.GONE);
                                }

                                // Each optional row is shown only when its value differs from the
                                // exact text "0.00". So "0" or "0.0" still shows the row.
                                if (!cash_pledge.equals("0.00")) {
                                    view.findViewById(R.id.cash_pledge_rl).setVisibility(View.VISIBLE);
                                }

                                if (!coupon.equals("0.00")) {
                                    view.findViewById(R.id.coupon_rl).setVisibility(View.VISIBLE);
                                }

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
            // Enlarges the group-buy photo in a full-width dialog. An empty photo makes the tap do
            // nothing.
            case R.id.iv_shop:
                if (!TextUtils.isEmpty(photo)) {
                    AlertDialog dialog_store = new AlertDialog.Builder(this, R.style.ShowDialog).create();
                    View inflate_dialog = LayoutInflater.from(this).inflate(R.layout.dialog_look_bighead_img, null);
                    // The width change and the custom layout are applied to the dialog's window
                    // after show().
                    dialog_store.show();
                    Window window = dialog_store.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    ImageView ivHead = (ImageView) inflate_dialog.findViewById(R.id.iv_head_img);
                    ImageLoaderUtils.loadImage(this, photo, ivHead);
                    dialog_store.setContentView(inflate_dialog);
                }

                break;

            //取消订单
            case R.id.order_cancel_tv:
                // The cancel button does different things per status. "-1" confirms and deletes.
                // "1", "2" and "-3" open the invoice screen. "-2" opens it only when refund_status
                // is "2". Every other status, in practice "0", confirms and then cancels.
                if (order_status.equals("-1")) {
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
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


                } else if (order_status.equals("2") || order_status.equals("1")) {
                    Intent intent = new Intent(mActivity, OrderTimeInvoiceActivity.class);
                    // The invoice screen gets the entity held in a static field of
                    // AllOrderActivity, not data from this order's details.
                    intent.putExtra("reservation_invoice_call", AllOrderActivity.reservationInvoiceCalEntity);
                    intent.putExtra("reservation_invoice", "reservation_invoice");
                    // Request code 1003. A 1004 result reloads the details, and RESULT_OK hides
                    // the delete button, both in onActivityResult.
                    startActivityForResult(intent, 1003);
                } else if (order_status.equals("-2")) {
                    if (refund_status.equals("2")) {
                        Intent intent = new Intent(mActivity, OrderTimeInvoiceActivity.class);
                        intent.putExtra("reservation_invoice_call", AllOrderActivity.reservationInvoiceCalEntity);
                        intent.putExtra("reservation_invoice", "reservation_invoice");
                        startActivityForResult(intent, 1003);
                    }
                } else if (order_status.equals("-3")) {
                    Intent intent = new Intent(mActivity, OrderTimeInvoiceActivity.class);
                    intent.putExtra("reservation_invoice_call", AllOrderActivity.reservationInvoiceCalEntity);
                    intent.putExtra("reservation_invoice", "reservation_invoice");
                    startActivityForResult(intent, 1003);
                } else {
                    // The confirmation dialog cannot be dismissed by tapping outside it. Only the
                    // OK button runs loadCancelOrder.
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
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

            //删除订单
            case R.id.order_delete_tv:
                // The separate delete button uses the same confirmation dialog as the "-1" branch
                // above, followed by loadDeleteOrder.
                NiceDialog.init()
                        .setLayoutId(R.layout.islogin_item)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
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
            case R.id.order_do_tv:
                //再次预定
                if (order_status.equals("-1")) {
                    bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
                    bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
                    startActForResult(HotelDetailinTroduceActivity.class, bundle, 1003);
                }
                else if (order_status.equals("-2") || order_status.equals("-3")) {
                    bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
                    bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
                    startActForResult(HotelDetailinTroduceActivity.class, bundle, 1003);
                }
                else if (order_status.equals("2")) {
                    if (online_out.equals("1")) {
                        if (comment_status.equals("0")) {
                            bundle.putString("order_id", order_id);
                            // The review screen is started with 1003, so a 1004 result reloads
                            // these details.
                            startActForResult(NewOrderCommentActivity.class, bundle, 1003);
                        }
                    } else if (online_out.equals("0")) {
                        NiceDialog.init()
                                .setLayoutId(R.layout.islogin_item)
                                .setConvertListener(new ViewConvertListener() {
                                    @Override
                                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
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
                } else if (order_status.equals("1") || order_status.equals("3")) {
                    // A refund application is possible only when price_id is 0. It uses request
                    // code 1005, and its 1004 result makes onActivityResult pass "apply_sale" back
                    // and close this screen.
                    if (price_id == 0) {
                        bundle.putString("order_id", order_id);
                        bundle.putInt("position", itemPosition);
                        startActForResult(AfterSaleApplicationActivity.class, bundle, 1005);
                    }
                } else if (order_status.equals("0")) {
                    // Only an unpaid order reaches payment.
                    startPay();
                }

                break;
            default:
                break;
        }


    }


    /**
     * Lets the user pick a payment method and then starts payment for order_id. The helper and the
     * popup are created once and kept in fields.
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
                String paytype = null;
                // Position 0 maps to "wx_pay" and 1 to "alipay". Any other position leaves paytype
                // null, and the null is passed on unchanged.
                if (position == 0) {
                    paytype = "wx_pay";
                } else if (position == 1) {
                    paytype = "alipay";
                }
                mPayUtils.startPay(order_id, paytype);
                // A new result listener is set on every selection and replaces the one before it.
                mPayUtils.setListener(new PayUtils.PayResultListener() {
                    @Override
                    public void onSuccess() {
                        // On success the "pay_success" tag and position go into the result intent,
                        // isCancel makes the back button return them, and loadMessage repaints the
                        // new status.
                        ToastUtils.showShort(getString(R.string.pay_success));
                        bundle.putString("order_detail", "pay_success");
                        bundle.putInt("position", itemPosition);
                        intent.putExtra("type", bundle);
                        isCancel = true;
                        loadMessage();
                    }

                    @Override
                    public void onError() {
                        // A failed payment only shows a toast. The order state is left as it was.
                        ToastUtils.showShort(getString(R.string.pay_error));
                    }
                });
            }
        });
    }

    //删除订单
    public void loadDeleteOrder() {

        // Deletes the order with the same user id and token parameters. On status 330 it shows the
        // server message, returns 1004 tagged "order_delete" with the position, and closes this
        // screen. Any other status only shows the server message.
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/delete_order").addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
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
                            int type = jsonObject.getInt("status");
                            if (type == 330) {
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

    //取消预定
    public void loadCancelOrder() {

        // Cancels the order. On success it tags "order_cancel", sets isCancel so that back reports
        // the change, and reloads the details instead of closing.
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/cancel_order").addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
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
                            int type = jsonObject.getInt("status");
                            // The success branch reuses the shared bundle, so the "order_cancel"
                            // tag overwrites any earlier "order_detail" value.
                            if (type == 330) {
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

    //现在退房
    public void loadOnlineOut() {

        // Checks out online. StringCallback already delivers the body as a String, so no
        // parseNetworkResponse override is needed here.
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/online_out").addParams("order_id", order_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failure is logged without the exception, and no message is shown to
                        // the user.
                        LogUtils.e();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            int type = jsonObject.getInt("status");
                            // Success tags "online_out", sets isCancel and reloads, so the status
                            // "2" branch repaints with the new online_out value.
                            if (type == 330) {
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
     * 获取房间详情Dialog
     */
    public void loadRoomMessage(String room_id) {
        // Fetches one room's policies, facilities and photo album and shows them in a dialog. Only
        // room_id is sent, with no user id or token.
        if (!isDialog) {
            OkHttpUtils.post().url("https://www.hotel-booking.example/app/hotel/room_detail").addParams("room_id", room_id).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // Setting the flag as soon as the body arrives blocks a second request while
                    // the first is still being parsed.
                    isDialog = true;
                    String string = response.body().string();
                    LogUtils.e(string);
                    return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e(e);
                    // Clearing the flag on failure lets the next tap try again.
                    isDialog = false;
                }

                @Override
                public void onResponse(Object response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        LogUtils.e(jsonObject);
                        int type = jsonObject.getInt("status");
                        if (type == 330) {
                            Gson gson = new Gson();
                            // A successful answer replaces both room lists and passes them, with
                            // the photo album, to roomCheckDialog.
                            HotelDetailRoomEntity hotelDetailRoomEntities = gson.fromJson(response.toString(), HotelDetailRoomEntity.class);
                            roomPolicyBeen = hotelDetailRoomEntities.getInfo().getPolicy();
                            roomFacilitiesBeen = hotelDetailRoomEntities.getInfo().getFacilities();
                            List<String> atlas = hotelDetailRoomEntities.getInfo().getAtlas();
                            roomCheckDialog(roomPolicyBeen, roomFacilitiesBeen, atlas);
                        } else {
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // A non-330 status shows the server message and clears the flag so the
                            // room link works again.
                            isDialog = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 展示房设施的政策Dialog
     *
     * @param roomPolicyBeen
     * @param roomFacilitiesBeen
     */
    public void roomCheckDialog(final List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen, final List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen, final List<String> atlas) {
        // Builds the room dialog. The title is the hotel name, the price line uses room_cost, a
        // banner shows the album when there is one, and two lists hold policies and facilities. A
        // tap outside closes it.
        NiceDialog.init()
                .setLayoutId(R.layout.hotel_detail_room_dialog_item)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        viewHolder.setOnClickListener(R.id.hotel_detail_room_close_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                // Closing with the X also clears the flag. A close by tapping
                                // outside relies on the reset after show below.
                                isDialog = false;
                            }
                        });

                        viewHolder.setText(R.id.hotel_detail_room_dialog_type_tv, mineOrderDetailEntity.getInfo().getHotel_name());
                        // The price line reads "一晚总价：" (total for one night) followed by
                        // room_cost, for example "一晚总价：￥298".
                        viewHolder.setText(R.id.hotel_detail_room_dialog_price_tv, "一晚总价：￥" + room_cost);

                        View dialogView = viewHolder.getConvertView();
                        Banner hotel_detail_room_dialog_cb = (Banner) dialogView.findViewById(R.id.hotel_detail_room_dialog_cb);

                        // The banner starts only when the album is non-null. It does not
                        // auto-play.
                        if (atlas != null) {
                            hotel_detail_room_dialog_cb.isAutoPlay(false).setBannerStyle(2)
                                    .setImageLoader(new GlideImage2Loader()).setImages(atlas)
                                    .setIndicatorGravity(5)
                                    .start();
                        }
                        // Hides the two views that this order screen does not use.
                        dialogView.findViewById(R.id.hotel_detail_room_dialog_check_tv).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.hotel_detail_room_dialog_pai_ll).setVisibility(View.GONE);

                        hotel_detail_room_dialog_policy_lv = (NoScrollListView) dialogView.findViewById(R.id.hotel_detail_room_dialog_policy_lv);
                        hotel_detail_room_dialog_facilities_lv = (NoScrollListView) dialogView.findViewById(R.id.hotel_detail_room_dialog_facilities_lv);


                        // One adapter class serves both lists. Each instance receives only its own
                        // list and null for the other.
                        hotelDetailDialogRoomAdapterFacilities = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), null, roomFacilitiesBeen);
                        hotelDetailDialogRoomAdapterPolicy = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), roomPolicyBeen, null);


                        hotel_detail_room_dialog_policy_lv.setAdapter(hotelDetailDialogRoomAdapterPolicy);
                        hotel_detail_room_dialog_facilities_lv.setAdapter(hotelDetailDialogRoomAdapterFacilities);
                    }
                })
                .setOutCancel(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
        // Cleared right after the show request, so a later tap on the room link can fetch again
        // even while this dialog is open.
        isDialog = false;
    }

    @Override
    protected void onDestroy() {
        // Calls PayUtils.canclListener before the activity is destroyed, only if a payment was
        // ever started.
        if (mPayUtils != null) {
            mPayUtils.canclListener();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1003 request answered with 1004, from the review, rebooking or invoice screens,
        // reloads the details.
        if (requestCode == 1003 && resultCode == 1004) {
            loadMessage();
        }
        // A finished refund application is passed on to the caller as "apply_sale" with the
        // position, and this screen closes.
        if (requestCode == 1005 && resultCode == 1004) {
            bundle.putString("order_detail", "apply_sale");
            bundle.putInt("position", itemPosition);
            intent.putExtra("type", bundle);
            setResult(1004, intent);
            finish();
        }

        // RESULT_OK on a 1003 request hides the delete button. This check runs independently of
        // the reload check above.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            order_delete_tv.setVisibility(View.GONE);
        }
    }
}
