/*
 * Lists the signed-in user's distribution members and opens DistributionOrderActivity for a tapped
 * member. loadMessage posts the fixed first page (page 1, limit 20) with the user id and token
 * from SP, and parses the reply with Gson into MineMemberEntity. The item click reads the stored
 * infoBeen list by position.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.DistributionCenterAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.MineMemberEntity;
import com.weldavel.zzp.utils.UIUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 我的会员
 */
public class MineMemberActivity extends BaseStatusMActivity {

    private ListView mine_member_lv;
    private View include_empty;
    /**
     * Set only on a successful response. The click handler indexes it, so the list positions must
     * match what the adapter shows.
     */
    private List<MineMemberEntity.InfoBean> infoBeen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_member;
    }

    @Override
    protected void afterOnCreate() {
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.view_head_title)).setText("我的会员");
        mine_member_lv = (ListView) findViewById(R.id.mine_member_lv);
        include_empty = findViewById(R.id.include_empty);
        ((TextView) include_empty.findViewById(R.id.tv_empty)).setText("您暂时还没有会员哦");
        //点击会员查看其订单
        mine_member_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped member's user_id is passed in the bundle under "user_id" for the
                // order screen to load.
                bundle.putString("user_id", infoBeen.get(position).getUser_id());
                startAct(DistributionOrderActivity.class, bundle);
            }
        });
        loadMessage();
    }

    public void loadMessage() {
        showProgressDialog();
        // Only the first 20 members are requested. No further pages are fetched.
        OkHttpUtils.post().url("https://www.app-backend.example/app/distribution/member")
                .addParams("page", "1")
                .addParams("limit", "20")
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
                        dismissProgressDialog();
                        MineMemberEntity entity = new Gson().fromJson(response, MineMemberEntity.class);
                        // Status 330 is the success branch. Any other status only shows the
                        // server's msg and leaves the list empty.
                        if (entity.getStatus() == 330) {
                            infoBeen = entity.getInfo();
                            // For an empty result the placeholder is shown, but the adapter is
                            // still set with that list in the next step.
                            if (UIUtils.isListEmpty(infoBeen)) {
                                include_empty.setVisibility(View.VISIBLE);
                            }
                            mine_member_lv.setAdapter(new DistributionCenterAdapter(mContext, infoBeen));
                        } else {
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }
}
