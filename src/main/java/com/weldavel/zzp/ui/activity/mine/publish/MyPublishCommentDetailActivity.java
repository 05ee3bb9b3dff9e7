/*
 * Shows a hotel review the user published, including order number, stay details, score, text and
 * photo grid, fetched by the comment_id from the launching intent. afterOnCreate sets the header
 * title, reads the id, starts the POST in loadData and binds views in initView. On status 330 the
 * callback stores the response's info bean in mInfo and initData writes it to the views, while any
 * other status shows the server's msg as a toast. Tapping a photo opens PhotoBrowseActivity at
 * that index.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.PublishCommentDetailAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.PublishCommentDetailEntity;
import com.weldavel.zzp.ui.activity.hotel.PhotoBrowseActivity;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发表的点评详情
 */

public class MyPublishCommentDetailActivity extends BaseStatusMActivity {
    private static final String TAG = "MyPublishCommentDetailA";
    private TextView publish_comment_detail_orderid_tv;//订单号
    private TextView publish_comment_detail_order_time_tv;//下单时间
    private ImageView publish_comment_detail_hotel_img_iv;//酒店图片
    private TextView publish_comment_detail_hotel_name_tv;//酒店名字
    private TextView publish_comment_detail_hotel_address_tv;//酒店地址
    private TextView publish_comment_detail_hotel_price_tv;//酒店价格
    private TextView publish_comment_detail_hotel_time_tv;//入住时间
    private TextView publish_comment_detail_hotel_room_tv;//入住房型
    private TextView publish_comment_detail_hotel_score_tv;//星级
    private RatingBar publish_comment_detail_hotel_score_rb;//星型
    private TextView publish_comment_detail_comment_time_tv;//点评时间
    private TextView publish_comment_detail_comment_content;//点评内容
    private GridView publish_comment_detail_gv;//gridview
    /**
     * Set only from a successful response, and initData does nothing while it is still null.
     */
    private PublishCommentDetailEntity.InfoBean mInfo;
    private String comment_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish_comment_detail;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView)findViewById(R.id.view_head_title)).setText("点评详情");
        // Sent as the "comment_id" request parameter, and a missing extra leaves it null.
        comment_id = getIntent().getStringExtra("comment_id");
        loadData();
        initView();
    }

    private void initView() {
        publish_comment_detail_orderid_tv = (TextView) findViewById(R.id.publish_comment_detail_orderid_tv);
        publish_comment_detail_order_time_tv = (TextView) findViewById(R.id.publish_comment_detail_order_time_tv);
        publish_comment_detail_hotel_img_iv = (ImageView) findViewById(R.id.publish_comment_detail_hotel_img_iv);
        publish_comment_detail_hotel_name_tv = (TextView) findViewById(R.id.publish_comment_detail_hotel_name_tv);
        publish_comment_detail_hotel_address_tv = (TextView) findViewById(R.id.publish_comment_detail_hotel_address_tv);
        publish_comment_detail_hotel_price_tv = (TextView) findViewById(R.id.publish_comment_detail_hotel_price_tv);
        publish_comment_detail_hotel_time_tv = (TextView) findViewById(R.id.publish_comment_detail_hotel_time_tv);
        publish_comment_detail_hotel_room_tv = (TextView) findViewById(R.id.publish_comment_detail_hotel_room_tv);
        publish_comment_detail_hotel_score_tv = (TextView) findViewById(R.id.publish_comment_detail_hotel_score_tv);
        publish_comment_detail_hotel_score_rb = (RatingBar) findViewById(R.id.publish_comment_detail_hotel_score_rb);
        publish_comment_detail_comment_time_tv = (TextView) findViewById(R.id.publish_comment_detail_comment_time_tv);
        publish_comment_detail_comment_content = (TextView) findViewById(R.id.publish_comment_detail_comment_content);
        publish_comment_detail_gv = (GridView) findViewById(R.id.publish_comment_detail_gv);

    }

    private void initData() {
        if (mInfo != null) {
            publish_comment_detail_orderid_tv.setText(mInfo.getOrder_id());
            publish_comment_detail_order_time_tv.setText(mInfo.getOrder_time());
            Glide.with(mContext)
                    .load(mInfo.getHotel_photo())
                    .into(publish_comment_detail_hotel_img_iv);
            publish_comment_detail_hotel_name_tv.setText(mInfo.getHotel_name());
            publish_comment_detail_hotel_address_tv.setText(mInfo.getAddr());
            // Prefixes the amount with a yuan sign, e.g. "299" is shown as "￥299".
            publish_comment_detail_hotel_price_tv.setText("￥" + mInfo.getAmount());
            // Joins start time, end time, night count and room count, so with start S, end L, 2
            // nights and 1 room the text is "S至L2晚/1间".
            publish_comment_detail_hotel_time_tv.setText(mInfo.getStime() +
                    "至" +
                    mInfo.getLtime() +
                    mInfo.getNight_num() +
                    "晚/" +
                    mInfo.getNum() +
                    "间");
            publish_comment_detail_hotel_room_tv.setText(mInfo.getRoom_name());
            publish_comment_detail_hotel_score_tv.setText(mInfo.getComment_score_desc());
            // getScore must be a numeric string. "4.5" sets four and a half stars, and other text
            // makes parseFloat throw.
            publish_comment_detail_hotel_score_rb.setRating(Float.parseFloat(mInfo.getScore()));
            publish_comment_detail_comment_time_tv.setText(mInfo.getCreate_time());
            publish_comment_detail_comment_content.setText(mInfo.getContent());
            // Kept final so the click listener below can pass the same list to the photo browser.
            final ArrayList<String> photos = (ArrayList<String>) mInfo.getPhoto();
            PublishCommentDetailAdapter adapter = new PublishCommentDetailAdapter(this, photos);
            //判断图片数量是否为4
            if (photos.size() == 4) {
                publish_comment_detail_gv.setNumColumns(2);
            } else {
                publish_comment_detail_gv.setNumColumns(3);
            }
            publish_comment_detail_gv.setAdapter(adapter);

            publish_comment_detail_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The browser receives the full photo list plus the tapped position so it can
                    // open on that photo and page through the rest.
                    Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
                    intent.putStringArrayListExtra("photos", photos);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * The callback runs asynchronously, and failures reach an empty onError, so nothing is shown
     * when the request fails.
     */
    private void loadData() {
        OkHttpUtils.post()
                .url("https://www.appserver.example/app/article/hotel_detail")
                .addParams("comment_id", comment_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once here, and the returned string is the object
                        // onResponse receives.
                        String string = response.body().string();
                        Log.i(TAG, string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            // Building this JSONObject logs the payload and also rejects non-JSON
                            // text with a JSONException, which is caught below before Gson parses
                            // it.
                            JSONObject object = new JSONObject(response.toString());
                            Log.i(TAG, "onResponse: " + object);
                            PublishCommentDetailEntity CommentDetailEntity = new Gson().fromJson(response.toString(), PublishCommentDetailEntity.class);
                            // Only status 330 fills the screen, and any other status shows the
                            // server's msg as a short toast.
                            if (CommentDetailEntity.getStatus() == 330) {
                                mInfo = CommentDetailEntity.getInfo();
                                initData();
                            } else {
                                ToastUtils.showShort(CommentDetailEntity.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // mInfo is set only in onResponse, so until a successful response arrives this call passes
        // initData's null check and changes no views.
        initData();
    }
}
