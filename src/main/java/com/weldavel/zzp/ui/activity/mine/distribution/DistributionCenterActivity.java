/*
 * Shows the distribution center screen for the signed-in user. afterOnCreate wires the back button
 * and title, gives the RecyclerView a vertical LinearLayoutManager, then calls loadMessage.
 * loadMessage posts the stored user id and token and shows a progress dialog until the request
 * ends. It parses the reply into a DistributionCenterEntity with Gson. On status 330 it attaches a
 * SaleCenterAdapter built from a two-item list, two layouts and the stored user name; any other
 * status toasts the server message.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.SaleCenterAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.DistributionCenterEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 分销中心
 */
public class DistributionCenterActivity extends BaseStatusMActivity {

    /**
     * Assigned in afterOnCreate before loadMessage starts, so the response callback always has a
     * RecyclerView to attach the adapter to.
     */
    private RecyclerView rv_distribution_center;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_center;
    }

    @Override
    protected void afterOnCreate() {
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.view_head_title)).setText("分销中心");
        rv_distribution_center = (RecyclerView) findViewById(R.id.rv_distribution_center);
        // The layout manager must be set before items can appear; a RecyclerView without one lays
        // out nothing even after the adapter arrives.
        rv_distribution_center.setLayoutManager(new LinearLayoutManager(this));
        loadMessage();
    }

    public void loadMessage() {
        // Both the error and the response callbacks dismiss this dialog, so it closes whichever
        // way the request ends.
        showProgressDialog();
        OkHttpUtils.post().url("https://www.travelhub.example/app/distribution/index")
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
                        DistributionCenterEntity entity = new Gson().fromJson(response, DistributionCenterEntity.class);
                        // Only status 330 builds a list. A new adapter is created on each
                        // successful load rather than an existing one being updated.
                        if (entity.getStatus() == 330) {
                            //头部和尾部用同一份数据
                            List<DistributionCenterEntity> list = new ArrayList<>();
                            // The entity is added twice so the list size, 2, matches the two
                            // layouts passed in the array below.
                            list.add(entity);
                            list.add(entity);
                            rv_distribution_center.setAdapter(new SaleCenterAdapter(mContext, list,
                                    new int[]{R.layout.sale_center_head_item, R.layout.sale_center_footer_item},
                                    SPUtils.getInstance().getString(Cons.SP_USER_NAME)));
                        } else {
                            // On any status other than 330 the list keeps whatever adapter it
                            // already had, or stays empty on first load.
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }
}
