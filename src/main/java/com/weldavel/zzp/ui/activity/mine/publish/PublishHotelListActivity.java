/*
 * Lets the user choose a hotel from the list the backend returns for the stored user and token,
 * with an extra "不选择" row at the top whose hotel id is empty. The merged list feeds
 * PublishHotelListAdapter, which also receives the hotel_name extra from the intent, and this
 * activity registers itself as the adapter's selection listener. A chosen row is handed back to
 * the caller as hotel_name and hotel_id with RESULT_OK, and the screen closes.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.PublishHotelListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.PublishHotelListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PublishHotelListActivity extends BaseStatusMActivity implements PublishHotelListAdapter.SelectListerner {

    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.rl_hotel)
    RecyclerView rlHotel;
    /**
     * Holds only the placeholder row, which is copied to the head of newBeanList.
     */
    List<PublishHotelListBean.InfoBean> beanList;
    private Bundle bundle;
    private String hotelName;
    /**
     * The list the adapter shows and setListerner indexes into, so a position reported by the
     * adapter must match a position in this list.
     */
    List<PublishHotelListBean.InfoBean> newBeanList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_list_hotel;
    }

    @Override
    protected void afterOnCreate() {
        bundle = new Bundle();
        beanList = new ArrayList<>();
        newBeanList = new ArrayList<>();
        // Null if the caller sent no hotel_name extra; it is passed to the adapter unchanged.
        hotelName = getIntent().getStringExtra("hotel_name");
        initView();
        initData();
    }

    private void initView() {
        rlHotel.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.app-backend.example/app/Postartise/hotel_list")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))

                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.d("", "onResponse: " + response);
                        Gson gson = new Gson();
                        PublishHotelListBean publishHotelListBean = gson.fromJson(response.toString(), PublishHotelListBean.class);
                        // Status 330 builds the list; any other status shows the server's msg as a
                        // toast.
                        if (publishHotelListBean.getStatus() == 330) {
                            // Placeholder row with an empty hotel id, so choosing it returns
                            // hotel_id "" to the caller.
                            PublishHotelListBean.InfoBean bean = new PublishHotelListBean.InfoBean();
                            bean.setHotel_name("不选择");
                            bean.setHotel_id("");
                            beanList.add(bean);
                            List<PublishHotelListBean.InfoBean> hotellist = publishHotelListBean.getInfo();

                            // The placeholder comes first, then the server's hotels in their
                            // order: with hotels A and B the list becomes [不选择, A, B] and the log
                            // prints 3.
                            newBeanList.addAll(beanList);
                            newBeanList.addAll(hotellist);
                            Log.d("", "onResponse: newBeanList"+newBeanList.size());

                            PublishHotelListAdapter adapter= new PublishHotelListAdapter(PublishHotelListActivity.this, newBeanList,R.layout.publish_hotel_list_item,hotelName);
                            rlHotel.setAdapter(adapter);
                            adapter.setItemOnclikListerner( PublishHotelListActivity.this);

                        } else {
                            Toast.makeText(mActivity, publishHotelListBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after either branch of the status check.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.view_head_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                finish();
                break;
        }
    }

    @Override
    public void setListerner(int position) {
        String hotel_name = newBeanList.get(position).getHotel_name();
        String hotel_id = newBeanList.get(position).getHotel_id();
        Intent intent = new Intent();
        intent.putExtra("hotel_name", hotel_name);
        intent.putExtra("hotel_id", hotel_id);
        // The result goes to the activity that started this one for a result, and finish delivers
        // it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
