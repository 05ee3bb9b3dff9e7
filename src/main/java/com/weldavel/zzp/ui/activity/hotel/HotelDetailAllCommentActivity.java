/*
 * Loads every comment for the hotel named in the Intent and lists them. afterOnCreate sets the
 * header and starts loadComment, which posts hotel_id with the stored user id and token. A status
 * other than 330 shows the server message, an empty or missing list shows the none text, and
 * otherwise the ListView gets a HotelDetailCommentAdapter whose count is overridden to the full
 * list size.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelDetailCommentAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotelCommentEntity;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;

import java.util.List;

import okhttp3.Call;

/**
 * 酒店全部评论
 */
public class HotelDetailAllCommentActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail_all_comment;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("全部评论");
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadComment();
    }

    private void loadComment() {
        OkHttpUtils.post().url("https://api.hotel-app.example/app/hotel/comment_list")
                .addParams("hotel_id", getIntent().getStringExtra("hotel_id"))
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logged: the screen stays blank with no message or retry.
                LogUtils.e(e);
            }

            @Override
            public void onResponse(String response, int id) {
                HotelCommentEntity entity = new Gson().fromJson(response, HotelCommentEntity.class);
                // Only status 330 counts as success.
                if (entity.getStatus() != 330) {
                    ToastUtils.showShort(entity.getMsg());
                    return;
                }
                // The comment items share their type with the hotel detail reply, so the same
                // adapter serves both screens.
                final List<HotelDetailEntity.InfoBean.ApplysBean> applys = entity.getInfo();
                if (applys == null || applys.size() == 0) {
                    // The none text is shown and no adapter is set, so the list stays empty.
                    findViewById(R.id.hotel_all_comment_none_tv).setVisibility(View.VISIBLE);
                    return;
                }
                //详情页只显示前三条，这里显示全部
                ((ListView) findViewById(R.id.hotel_all_comment_lv)).setAdapter(new HotelDetailCommentAdapter(mContext, applys) {
                    @Override
                    public int getCount() {
                        return applys.size();
                    }
                });
            }
        });
    }
}
