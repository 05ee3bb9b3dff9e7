/*
 * Builds the discovery home page as a vertical RecyclerView. afterCreated sets a linear layout
 * manager and calls loadData, which posts the user id and token and parses the reply into a
 * FoundEntity with Gson. On status 330 it gives FoundAdapter a list holding that one entity once
 * per layout id; any other status shows the server's message. The progress dialog opened before
 * the request is closed in both callbacks.
 */
package com.weldavel.zzp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.FoundAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.FoundEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 发现首页：轮播、热门目的地、旅游攻略、酒店攻略、问答、推荐酒店
 */
public class FoundFragment extends BaseFragment {
    private RecyclerView rvFound;
    /**
     * 与 FoundAdapter 的 6 种条目一一对应
     */
    private int[] layouts = {R.layout.found_head_item, R.layout.found_hot_destination_item, R.layout.found_travel_guides_item,
            R.layout.found_hotel_guides_item, R.layout.found_answer_item, R.layout.found_recommend_hotel_item};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_found;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        rvFound = (RecyclerView) mView.findViewById(R.id.rv_found);
        rvFound.setLayoutManager(new LinearLayoutManager(mContext));
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        OkHttpUtils.post().url("https://www.travelapp.example/app/ArticleList/index")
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
                        FoundEntity foundEntity = new Gson().fromJson(response, FoundEntity.class);
                        if (foundEntity.getStatus() == 330) {
                            //每个条目都取同一份数据
                            List<FoundEntity> list = new ArrayList<>();
                            // Example: with 6 layouts the list holds 6 references to the same
                            // FoundEntity object, not 6 copies.
                            for (int i = 0; i < layouts.length; i++) {
                                list.add(foundEntity);
                            }
                            rvFound.setAdapter(new FoundAdapter(mContext, list, layouts));
                        } else {
                            // On this branch no adapter is set, so a failed load leaves the
                            // RecyclerView empty.
                            Toast.makeText(mContext, foundEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
