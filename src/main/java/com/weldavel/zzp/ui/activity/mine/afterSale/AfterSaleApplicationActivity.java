/*
 * Loads one order's details for an after-sale request and submits that request with a chosen type,
 * reason, free text and up to three photos. afterOnCreate reads order_id and position from the
 * launching intent and posts order_id, the stored user id and the token. On a 330 status the reply
 * is parsed with Gson into afterSaleApplicationEntity and shown through loadData. Photos come back
 * from the picker or preview screens in onActivityResult, which replaces photoList. Commit copies
 * photoList into afterSalePhoto, reads the form through inputMessage and posts everything in
 * uploadingAfterSale; on success it opens the state screen, returns result 1004 and closes.
 */
package com.weldavel.zzp.ui.activity.mine.afterSale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.PhotoAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.AfterSaleApplicationEntity;
import com.weldavel.zzp.utils.KeyboardPatch;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.PhotoPicker.PhotoPicker;
import com.weldavel.zzp.widget.PhotoPicker.PhotoPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleApplicationActivity extends BaseStatusMActivity implements View.OnClickListener {
    private TextView view_head_title, sale_application_order_id_tv, sale_application_crate_time_tv, sale_application_hotel_name_tv, sale_application_hotel_address_tv, sale_application_order_price_tv, sale_application_content_tv, sale_application_room_type_tv, sale_application_price_tv;
    private NiceSpinner sale_application_type_ns, sale_application_result_ns;
    private EditText sale_application_detail_tv;
    private ArrayList<String> photoList;
    private RecyclerView sale_application_phone_rv;
    private PhotoAdapter photoAdapter;
    private AfterSaleApplicationEntity afterSaleApplicationEntity;
    private ImageView sale_application_hotel_photo_iv;
    private KeyboardPatch keyboardPatch;
    /**
     * afterSaleType, afterSaleResult and afterSaleDetail are filled by inputMessage right before
     * each upload; breakfast is only a scratch value for the stay summary in loadData.
     */
    private String order_id, breakfast, afterSaleType, afterSaleResult, afterSaleDetail;
    private List<String> type, result;
    /**
     * Rebuilt from photoList on every commit and sent as the multipart photo files.
     */
    private Map<String, File> afterSalePhoto;
    /**
     * Kept only to be handed back to the caller in the success result bundle, defaulting to 0 when
     * the intent has no "position" extra.
     */
    private int position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_application;
    }

    @Override
    protected void afterOnCreate() {
        // A missing extra leaves order_id null, and it is still sent as a request parameter.
        order_id = getIntent().getStringExtra("order_id");
        position = getIntent().getIntExtra("position", 0);
        // loadMessage only queues the request; its callback writes to views later, which relies on
        // initView having already assigned them.
        loadMessage();
        initView();
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("售后申请");
        keyboardPatch = new KeyboardPatch(this, getWindow().getDecorView());
        sale_application_order_id_tv = (TextView) findViewById(R.id.sale_application_order_id_tv);
        sale_application_crate_time_tv = (TextView) findViewById(R.id.sale_application_crate_time_tv);
        sale_application_hotel_name_tv = (TextView) findViewById(R.id.sale_application_hotel_name_tv);
        sale_application_hotel_address_tv = (TextView) findViewById(R.id.sale_application_hotel_address_tv);
        sale_application_order_price_tv = (TextView) findViewById(R.id.sale_application_order_price_tv);
        sale_application_content_tv = (TextView) findViewById(R.id.sale_application_content_tv);
        sale_application_room_type_tv = (TextView) findViewById(R.id.sale_application_room_type_tv);
        sale_application_price_tv = (TextView) findViewById(R.id.sale_application_price_tv);
        findViewById(R.id.sale_application_commit_tv).setOnClickListener(this);
        sale_application_type_ns = (NiceSpinner) findViewById(R.id.sale_application_type_ns);
        sale_application_result_ns = (NiceSpinner) findViewById(R.id.sale_application_result_ns);
        sale_application_type_ns.setOnClickListener(this);
        sale_application_result_ns.setOnClickListener(this);
        sale_application_phone_rv = (RecyclerView) findViewById(R.id.sale_application_phone_rv);
        sale_application_detail_tv = (EditText) findViewById(R.id.sale_application_detail_tv);
        sale_application_hotel_photo_iv = (ImageView) findViewById(R.id.sale_application_hotel_photo_iv);
        // Each spinner gets a one-item list, so the text inputMessage reads comes from that single
        // entry.
        type = new ArrayList<>();
        result = new ArrayList<>();
        photoList = new ArrayList<>();
        type.add("退款");
        result.add("其他");
        sale_application_type_ns.attachDataSource(type);
        sale_application_result_ns.attachDataSource(result);
        afterSalePhoto = new HashMap<>();
        photoAdapter = new PhotoAdapter(this, photoList, 3);
        // Three fixed columns, matching the three-photo limit used by the picker.
        sale_application_phone_rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Passing photoList as the current selection opens the picker with those
                    // photos already marked; the new selection arrives in onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(photoList)
                            .start(mActivity);
                } else {
                    // Here position is the click parameter, which shadows the activity field, so
                    // the preview opens at the tapped photo.
                    PhotoPreview.builder()
                            .setPhotos(photoList)
                            .setCurrentItem(position)
                            .start(mActivity);
                }
            }
        });
        sale_application_phone_rv.setAdapter(photoAdapter);
    }

    public void loadMessage() {
        OkHttpUtils
                .post()
                .url("https://www.travel-app.example/app/Service/apply")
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
                            // Only status 330 is handled; any other status leaves
                            // afterSaleApplicationEntity null, which makes a later commit return
                            // without sending.
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                afterSaleApplicationEntity = gson.fromJson(response.toString(), AfterSaleApplicationEntity.class);
                                // The hotel photo path from the reply is passed through
                                // UrlUtils.getUrl before loading.
                                Glide.with(mContext).load(UrlUtils.getUrl(afterSaleApplicationEntity.getInfo().getPhoto())).into(sale_application_hotel_photo_iv);
                                loadData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requires afterSaleApplicationEntity and its info to be non-null; it is called only from the
     * success branch of loadMessage.
     */
    public void loadData() {
        sale_application_order_id_tv.setText(afterSaleApplicationEntity.getInfo().getOrder_sn());
        sale_application_crate_time_tv.setText(afterSaleApplicationEntity.getInfo().getCreate_time());
        sale_application_hotel_name_tv.setText(afterSaleApplicationEntity.getInfo().getHotel_name());
        sale_application_hotel_address_tv.setText(afterSaleApplicationEntity.getInfo().getAddr());
        sale_application_order_price_tv.setText("￥" + afterSaleApplicationEntity.getInfo().getAmount());
        // A count of 0 reads "无早餐"; any other count, say 2, becomes "2份早餐".
        if (afterSaleApplicationEntity.getInfo().getBreakfast() == 0) {
            breakfast = "无早餐";
        } else {
            breakfast = afterSaleApplicationEntity.getInfo().getBreakfast() + "份早餐";
        }
        // With a time_num of 3, a num of 1 and a breakfast of 2, the text ends "  3晚/1间(2份早餐)"
        // after the two dates joined by "至".
        sale_application_content_tv.setText(afterSaleApplicationEntity.getInfo().getStime() + "至" +
                afterSaleApplicationEntity.getInfo().getLtime() + "  " +
                afterSaleApplicationEntity.getInfo().getTime_num() + "晚/" +
                afterSaleApplicationEntity.getInfo().getNum() + "间(" +
                breakfast + ")");
        sale_application_room_type_tv.setText(afterSaleApplicationEntity.getInfo().getTitle());
        // Both price views show the info amount with a ￥ prefix.
        sale_application_price_tv.setText("￥" + afterSaleApplicationEntity.getInfo().getAmount());
    }

    private void inputMessage() {
        // Reads the text the spinners currently display rather than an index.
        afterSaleType = sale_application_type_ns.getText().toString();
        afterSaleResult = sale_application_result_ns.getText().toString();
        afterSaleDetail = sale_application_detail_tv.getText().toString();
    }

    public void uploadingAfterSale() {
        // Returns silently until the order details have loaded successfully.
        if (afterSaleApplicationEntity == null) {
            return;
        }
        OkHttpUtils
                .post()
                .url("https://www.travel-app.example/app/Service/apply_post")
                .addParams("order_id", order_id)
                .addParams("back_money", afterSaleApplicationEntity.getInfo().getPrice())
                .addParams("back_type", afterSaleType)
                .addParams("back_reason", afterSaleResult)
                .addParams("back_explain", afterSaleDetail)
                .files("back_photo[]", afterSalePhoto)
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
                            // Only status 330 counts as success; its msg is shown either way.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", order_id);
                                bundle.putInt("apply_sale", 1);
                                // Opens the state screen with request code 1003 and a bundle
                                // holding order_id and apply_sale 1.
                                startActForResult(AfterSaleStateActivity.class, bundle, 1003);
                                // The same bundle then gets order_detail and position and goes
                                // back to the caller under "type" with result code 1004 before
                                // this screen finishes.
                                bundle.putString("order_detail", "apply_sale");
                                bundle.putInt("position", position);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.sale_application_commit_tv:
                // Keys are the list index as a string; the map is emptied first, so a photo removed
                // after a failed submit is not uploaded again.
                afterSalePhoto.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    afterSalePhoto.put(i + "", new File(photoList.get(i)));
                }
                // The order matters: the photo map and the form fields must be set before
                // uploadingAfterSale reads them.
                inputMessage();
                uploadingAfterSale();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or preview leaves photoList unchanged.
        if (resultCode == RESULT_OK) {
            // 233: photo picker, 666: photo preview
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                // If data is null or holds no selection list, photoList ends up empty.
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                photoList.clear();
                if (photos != null) {
                    photoList.addAll(photos);
                }
                // The adapter shares the photoList instance, so a full refresh is enough to show
                // the new selection.
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
