/*
 * Shows the after-sale detail of one hotel order and lets the user cancel a pending request or
 * apply again after a refusal. afterOnCreate reads the order id from the launching intent and
 * starts loadMessage, then initView binds the views. When the detail response arrives, loadMessage
 * stores it in infoBean and calls loadData, which fills the screen and sets the stage field type.
 * onClick reads type to pick the cancel or re-apply dialog, and those call cancelApply or
 * againApply. A success records position and an action name in the shared bundle and intent, which
 * the back button returns with result code 1004.
 */
package com.weldavel.zzp.ui.activity.mine.afterSale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.AfterSaleStatePhotoAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.AfterSaleStateEntity;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.NoScrollGirdView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleStateActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * sale_state_cancel_tv is both a label and the action button: loadData and the request
     * callbacks change its text and disable it once no action is possible.
     */
    private TextView view_head_title, sale_state_order_id_tv, sale_state_create_time_tv, sale_state_hotel_name_tv, sale_state_room_type_tv,
            sale_state_order_price_tv, sale_state_id_tv, sale_state_cancel_tv, sale_state_after_type_tv, sale_state_sale_result_tv,
            sale_state_sale_price_tv, sale_state_sale_detail_tv, sale_state_content_tv, sale_state_commit_apply_time_tv,
            sale_state_pass_tv, sale_state_pass_time_tv, sale_state_refund_tv, sale_state_refund_time_tv;
    private ImageView sale_state_content_iv;
    private NoScrollGirdView sale_state_sale_photo_gv;
    /**
     * intent and bundle are created once in initView and carry the result back. They are filled
     * only after a successful cancel or re-apply, and returned by the back button.
     */
    private Intent intent;
    private Bundle bundle;
    private AfterSaleStatePhotoAdapter afterSaleStatePhotoAdapter;
    private AfterSaleStateEntity.InfoBean infoBean;
    private View sale_state_pass_p, sale_state_pass_v, sale_state_finish_p;
    /**
     * Server key for all three requests. It comes from either the "order_id" or the "post_id"
     * extra, see afterOnCreate.
     */
    private String order_id;
    /**
     * type is the stage seen by onClick: 0 pending (default), 1 refused, 2 agreed, refunded or
     * finished. apply_sale comes from the launching intent; when it is non-zero, back returns code
     * 1004.
     */
    private int position, type = 0, apply_sale = 0;
    /**
     * Becomes true only after a cancel or re-apply request returns status 330.
     */
    private boolean isResult = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_state;
    }

    @Override
    protected void afterOnCreate() {
        // This local shadows the field. The "order_id" extra wins, and "post_id" is used only when
        // "order_id" is missing or empty, so callers may send either key.
        String order_id = getIntent().getStringExtra("order_id");
        if(TextUtils.isEmpty(order_id)){
            this.order_id = getIntent().getStringExtra("post_id");
        }else{
            this.order_id = getIntent().getStringExtra("order_id");
        }
        // position defaults to 0 and is not used for display. It is only echoed back in the result
        // bundle so the caller can find the list row.
        position = getIntent().getIntExtra("position",0);
        apply_sale = getIntent().getIntExtra("apply_sale",0);
        // loadMessage only starts the request. The views that loadData writes to are looked up by
        // initView just after, and loadData touches them only once the response arrives.
        loadMessage();
        initView();
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("售后详情");
        sale_state_order_id_tv = (TextView) findViewById(R.id.sale_state_order_id_tv);
        sale_state_create_time_tv = (TextView) findViewById(R.id.sale_state_create_time_tv);
        sale_state_hotel_name_tv = (TextView) findViewById(R.id.sale_state_hotel_name_tv);
        sale_state_content_tv = (TextView) findViewById(R.id.sale_state_content_tv);
        sale_state_room_type_tv = (TextView) findViewById(R.id.sale_state_room_type_tv);
        sale_state_order_price_tv = (TextView) findViewById(R.id.sale_state_order_price_tv);
        sale_state_id_tv = (TextView) findViewById(R.id.sale_state_id_tv);
        sale_state_cancel_tv = (TextView) findViewById(R.id.sale_state_cancel_tv);
        sale_state_cancel_tv.setOnClickListener(this);
        sale_state_after_type_tv = (TextView) findViewById(R.id.sale_state_after_type_tv);
        sale_state_sale_result_tv = (TextView) findViewById(R.id.sale_state_sale_result_tv);
        sale_state_sale_price_tv = (TextView) findViewById(R.id.sale_state_sale_price_tv);
        sale_state_sale_detail_tv = (TextView) findViewById(R.id.sale_state_sale_detail_tv);
        sale_state_commit_apply_time_tv = (TextView) findViewById(R.id.sale_state_commit_apply_time_tv);
        sale_state_pass_tv = (TextView) findViewById(R.id.sale_state_pass_tv);
        sale_state_pass_time_tv = (TextView) findViewById(R.id.sale_state_pass_time_tv);
        sale_state_refund_tv = (TextView) findViewById(R.id.sale_state_refund_tv);
        sale_state_refund_time_tv = (TextView) findViewById(R.id.sale_state_refund_time_tv);
        sale_state_content_iv = (ImageView) findViewById(R.id.sale_state_content_iv);
        sale_state_pass_p = findViewById(R.id.sale_state_pass_p);
        sale_state_pass_v = findViewById(R.id.sale_state_pass_v);
        sale_state_finish_p = findViewById(R.id.sale_state_finish_p);
        sale_state_sale_photo_gv = (NoScrollGirdView) findViewById(R.id.sale_state_sale_photo_gv);
        // A fresh Intent and Bundle per screen, so results from an earlier visit cannot leak into
        // this one.
        intent = new Intent();
        bundle = new Bundle();
    }

    //加载售后详情
    public void loadMessage() {
        // Posts the order id with the stored user id and token. Status 330 is parsed with Gson
        // into AfterSaleStateEntity. Status 362 only shows the server's msg in a toast. Any other
        // status is ignored without feedback, network errors are only logged, and unparsable JSON
        // is only printed.
        OkHttpUtils.post()
                .url("https://www.hotel-service.example/app/Service/apply_detail")
                .addParams("order_id", order_id)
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
                                Gson gson = new Gson();
                                AfterSaleStateEntity afterSaleStateEntity = gson.fromJson(response.toString(), AfterSaleStateEntity.class);
                                infoBean = afterSaleStateEntity.getInfo();
                                // loadData reads infoBean throughout, so it is called only here,
                                // right after the field is assigned.
                                loadData();
                            }
                            if (jsonObject.getInt("status") == 362) {
                                Toast.makeText(mActivity,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //加载数据
    public void loadData() {
        //第一层基本信息
        sale_state_order_id_tv.setText(infoBean.getStr().getOrder_sn());
        sale_state_create_time_tv.setText(infoBean.getStr().getCreate_time());
        sale_state_hotel_name_tv.setText(infoBean.getList().getHotel_name());
        String breakfast;
        // A breakfast count of 0 shows "无早餐". For example, 2 becomes "2份早餐".
        if (infoBean.getList().getBreakfast() == 0) {
            breakfast = "无早餐";
        } else {
            breakfast = infoBean.getList().getBreakfast() + "份早餐";
        }
        // Joins the stay into one line. With time_num 3, num 1 and breakfast 0, the text ends in "
        // 3晚/1间(无早餐)", after the start and leave times joined by "至".
        sale_state_content_tv.setText(infoBean.getList().getStime() + "至" + infoBean.getList().getLtime() + " "
                + infoBean.getList().getTime_num() + "晚/" + infoBean.getList().getNum() + "间(" + breakfast + ")");
        sale_state_room_type_tv.setText(infoBean.getList().getTitle());
        // Order amount, shown with a yen sign. The refund amount at sale_state_sale_price_tv uses
        // the list's price instead.
        sale_state_order_price_tv.setText("￥" + infoBean.getList().getAmount());

        //第二层申请信息
        sale_state_id_tv.setText(infoBean.getStr().getBack_num());
        sale_state_after_type_tv.setText(infoBean.getStr().getBack_type());
        sale_state_sale_result_tv.setText(infoBean.getStr().getBack_reason());
        sale_state_sale_price_tv.setText("￥" + infoBean.getList().getPrice());
        sale_state_sale_detail_tv.setText(infoBean.getStr().getBack_explain());
        //图片
        Glide.with(mContext).load(UrlUtils.getUrl(infoBean.getList().getPhoto())).into(sale_state_content_iv);

        // The request time reuses the order create_time from the str part of the response; there
        // is no separate field for it.
        sale_state_commit_apply_time_tv.setText(infoBean.getStr().getCreate_time());
        //退款过程
        if (!StringUtils.isEmpty(infoBean.getStr().getRefuse())) {
            //审核拒绝
            sale_state_pass_tv.setText("审核拒绝");
            sale_state_pass_tv.setTextColor(mActivity.getResources().getColor(R.color.orange));
            sale_state_pass_p.setBackgroundResource(R.drawable.login_bg_btn);
            sale_state_pass_time_tv.setText(infoBean.getStr().getRefuse());
            // The refused stage leaves the action button enabled with its layout text, so onClick
            // offers the re-apply dialog.
            type = 1;
        }
        // The stage checks run in fixed order, and each later match overwrites the earlier label
        // and type. If refuse and agree are both non-empty, the screen ends with "审核通过" and type
        // 2, so the re-apply path is closed.
        if (!StringUtils.isEmpty(infoBean.getStr().getAgree())) {
            sale_state_pass_tv.setText("审核通过");
            sale_state_pass_tv.setTextColor(mActivity.getResources().getColor(R.color.orange));
            sale_state_pass_p.setBackgroundResource(R.drawable.login_bg_btn);
            sale_state_pass_time_tv.setText(infoBean.getStr().getAgree());
            sale_state_pass_v.setBackgroundResource(R.color.orange);
            sale_state_cancel_tv.setText("审核通过");
            // Once the request has been agreed, the button is disabled, so neither dialog can
            // open.
            sale_state_cancel_tv.setEnabled(false);
            type = 2;
        }

        // Refund and finish both set type 2 and disable the button. Finish is checked last, so
        // when both are present the button reads "售后完成".
        if (!StringUtils.isEmpty(infoBean.getStr().getRefund())) {
            sale_state_refund_tv.setTextColor(mActivity.getResources().getColor(R.color.orange));
            sale_state_refund_time_tv.setText(infoBean.getStr().getRefund());
            sale_state_cancel_tv.setText("退款成功");
            sale_state_cancel_tv.setEnabled(false);
            sale_state_finish_p.setBackgroundResource(R.drawable.login_bg_btn);
            type = 2;
        }
        if (!StringUtils.isEmpty(infoBean.getStr().getFinish())) {
            sale_state_finish_p.setBackgroundResource(R.drawable.login_bg_btn);
            sale_state_cancel_tv.setText("售后完成");
            sale_state_cancel_tv.setEnabled(false);
            type = 2;
        }
        // A new adapter is built on every load, so the reload after againApply replaces the photo
        // grid instead of appending to it.
        afterSaleStatePhotoAdapter = new AfterSaleStatePhotoAdapter(mContext,infoBean.getStr().getBack_photo());
        sale_state_sale_photo_gv.setAdapter(afterSaleStatePhotoAdapter);
    }

    @Override
    public void onClick(View v) {
        // For type 2 there is no branch, so a click does nothing. The button is disabled in that
        // stage anyway.
        switch (v.getId()) {
            //取消申请或再次申请
            case R.id.sale_state_cancel_tv:
                //待审核，取消确认
                if(type==0){
                    // The dialog is dismissed before cancelApply runs, so the toast from the
                    // response appears with no dialog on screen.
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)     // 设置dialog布局文件
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                    holder.setText(R.id.title, "提示");
                                    holder.setText(R.id.message, "您确定要取消申请吗？");
                                    holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            cancelApply();
                                        }
                                    });
                                }
                            })
                            .setOutCancel(false)
                            .setMargin(30)
                            .setAnimStyle(R.style.EnterExitAnimation)
                            .show(getSupportFragmentManager());
                }else if(type==1){
                    //被拒绝，可再次申请
                    NiceDialog.init()
                            .setLayoutId(R.layout.islogin_item)     // 设置dialog布局文件
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                    holder.setText(R.id.title, "提示");
                                    holder.setText(R.id.message, "您确定要再次申请吗？");
                                    holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // After dismissing, againApply sends the request; the
                                            // screen is refreshed from the server only if it
                                            // returns status 330.
                                            againApply();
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
            case R.id.view_head_back:
                // This returns the bundle under the "type" extra, with position and order_detail,
                // only if a cancel or re-apply succeeded.
                if (isResult) {
                    setResult(1004, intent);
                }
                if(apply_sale!=0){
                    // This call comes second, so when apply_sale is non-zero the result is code
                    // 1004 with no data, replacing the one set just above.
                    setResult(1004);
                }
                finish();
                break;
        }
    }

    //取消申请
    public void cancelApply(){
        // Uses the same parameters as loadMessage. On status 330 it marks the result and labels
        // the button "申请已取消". type stays 0, but the disabled button keeps the dialog from opening
        // again.
        OkHttpUtils.post()
                .url("https://www.hotel-service.example/app/Service/cancel_apply")
                .addParams("order_id", order_id)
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
                            //取消申请提交成功
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                isResult = true;
                                bundle.putInt("position",position);
                                bundle.putString("order_detail","cancel_apply");
                                intent.putExtra("type",bundle);
                                sale_state_cancel_tv.setText("申请已取消");
                                sale_state_cancel_tv.setEnabled(false);
                            } else {
                                // Any status other than 330 only shows the server's msg, so the
                                // button stays enabled and the user can try again.
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //再次申请
    public void againApply(){
        // Same parameters as cancelApply. Success records "again_apply" under the same bundle
        // keys, so a caller sees only the last action taken on this screen.
        OkHttpUtils.post()
                .url("https://www.hotel-service.example/app/Service/apply_again")
                .addParams("order_id", order_id)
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
                            //再次申请提交成功
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                isResult = true;
                                bundle.putInt("position",position);
                                bundle.putString("order_detail","again_apply");
                                intent.putExtra("type",bundle);
                                // The reload repaints from the server's data. type is reset to 0
                                // first so the stage checks in loadData start from pending.
                                type = 0;
                                // The refreshed response goes through loadData again. There, the
                                // stage checks and the button label are worked out from the new
                                // server data.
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
}
