/*
 * Shows one of two order lists in a ListView, chosen by whether the launching intent carries a
 * "user_id" extra. Without the extra it shows the user's own distribution orders, with an
 * order-number search box. With it, it shows that member's order detail, with the search box
 * hidden and a different title. Both loaders post the stored user id and token with fixed page 1
 * and 20 rows, parse the reply with Gson into DistributionOrderEntity and pass the rows to
 * loadData. loadData creates the adapter once over infoBeen and afterwards only notifies it, so
 * new rows must reach the list object the adapter already holds.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.DistributionCenterAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.DistributionOrderEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销订单，会员订单
 */
public class DistributionOrderActivity extends BaseStatusMActivity implements View.OnClickListener{

    /**
     * Created lazily by loadData on the first successful response; null until then.
     */
    private DistributionCenterAdapter distributionCenterAdapter;

    private ListView distribution_order_lv;

    private TextView view_head_title;

    private EditText distribution_order_search_ed;

    private RelativeLayout distribution_order_search_rl;

    /**
     * Rows shown by the list; the adapter keeps the reference given at its creation, so the order
     * path refills this same list instead of replacing it.
     */
    private List<DistributionOrderEntity.InfoBean> infoBeen;

    /**
     * Holds the rows just parsed in the order path until they are copied into infoBeen; it is
     * cleared right after copying.
     */
    private List<DistributionOrderEntity.InfoBean> tempInfo;

    private View include_empty;

    /**
     * Search text read by inputMessage when the search icon is tapped.
     */
    private String order_sn;

    /**
     * Member id from the intent; when present the screen is in member mode and loadMemberMessage
     * sends it as member_id.
     */
    private String user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_order;
    }

    @Override
    protected void afterOnCreate() {
        // The requests start before initView runs, yet their handlers use include_empty and
        // infoBeen, which initView creates, so they rely on the reply arriving after this method
        // returns.
        user_id = getIntent().getStringExtra("user_id");
        if(StringUtils.isEmpty(user_id))
            loadOrderMessage("");
        else{
            loadMemberMessage();
        }
        initView();
    }

    public void initView() {
        distribution_order_lv = (ListView) findViewById(R.id.distribution_order_lv);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        distribution_order_search_ed = (EditText) findViewById(R.id.distribution_order_search_ed);
        distribution_order_search_rl = (RelativeLayout) findViewById(R.id.distribution_order_search_rl);
        findViewById(R.id.distribution_order_search_iv).setOnClickListener(this);
        view_head_title.setText("分销订单");
        include_empty = findViewById(R.id.include_empty);
        TextView tv_empty = (TextView) include_empty.findViewById(R.id.tv_empty);
        tv_empty.setText("您暂时还没任何分销订单哦");
        infoBeen = new ArrayList<>();
        tempInfo = new ArrayList<>();

        if(!StringUtils.isEmpty(user_id)) {
            distribution_order_search_rl.setVisibility(View.GONE);
            view_head_title.setText("会员订单明细");
        } else {
            view_head_title.setText("分销订单");
        }
    }

    public void loadOrderMessage(final String order_sn) {
        OkHttpUtils.post().url("https://www.app-backend.example/app/distribution/distribute_list")
                .addParams("order_sn", order_sn)
                .addParams("page", "1")
                .addParams("limit", "20")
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
                            // 330 is the only status treated as success; any other status shows
                            // the server's msg as a toast and leaves the rows as they were.
                            if (jsonObject.getInt("status") == 330) {
                                DistributionOrderEntity distributionOrderEntity = new Gson().fromJson(response.toString(), DistributionOrderEntity.class);
                                tempInfo = distributionOrderEntity.getInfo();
                                // A missing info array clears the rows and shows the empty view; a
                                // present one, even with no entries, hides the empty view.
                                if (tempInfo != null) {
                                    include_empty.setVisibility(View.GONE);
                                    infoBeen.clear();
                                    infoBeen.addAll(tempInfo);
                                    // infoBeen already holds the row references, so clearing the
                                    // parsed list only empties the temporary holder and leaves the
                                    // shown rows intact.
                                    tempInfo.clear();
                                } else {
                                    infoBeen.clear();
                                    include_empty.setVisibility(View.VISIBLE);
                                }
                                loadData();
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
     * 加载会员信息
     */
    public void loadMemberMessage(){
        showProgressDialog();
        OkHttpUtils.post().url("https://www.app-backend.example/app/distribution/member_detail")
                .addParams("member_id", user_id)
                .addParams("page", "1")
                .addParams("limit", "20")
                .addParams("user_id",SPUtils.getInstance().getString(Cons.SP_USER_ID))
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
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if(jsonObject.getInt("status") == 330){
                                DistributionOrderEntity distributionOrderEntity = new Gson().fromJson(response.toString(),DistributionOrderEntity.class);
                                // Here infoBeen is replaced by the parsed list rather than
                                // refilled; on the first load the adapter is then created over
                                // this new list.
                                infoBeen = distributionOrderEntity.getInfo();
                                loadData();
                            } else{
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            // Closes the dialog for both success and non-success statuses.
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadData(){
        // The first call binds the adapter to the current infoBeen; later calls only tell it that
        // list's contents changed.
        if(distributionCenterAdapter == null){
            distributionCenterAdapter = new DistributionCenterAdapter(mContext,infoBeen);
            distribution_order_lv.setAdapter(distributionCenterAdapter);

        } else{
            distributionCenterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_head_back:
                finish();
                break;
            case R.id.distribution_order_search_iv:
                inputMessage();
                // An empty search box sends an empty order_sn, which is the same request made on
                // first load.
                if(StringUtils.isEmpty(order_sn)){
                    order_sn = "";
                }
                loadOrderMessage(order_sn);
                break;
        }
    }

    public void inputMessage(){
        order_sn = distribution_order_search_ed.getText().toString();
    }
}
