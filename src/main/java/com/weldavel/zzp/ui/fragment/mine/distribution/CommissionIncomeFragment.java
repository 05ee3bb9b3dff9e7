/*
 * Shows the current user's commission income records in a list. afterCreated queues a POST to the
 * commissions detail endpoint with act "income" and the stored user id and token, then finds the
 * list view. When the response status is 330, Gson maps it to DistributionOrderEntity and loadData
 * binds its info list through a DistributionCenterAdapter. Otherwise the server's msg appears as a
 * toast.
 */
package com.weldavel.zzp.ui.fragment.mine.distribution;

import android.os.Bundle;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.DistributionCenterAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.DistributionOrderEntity;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionIncomeFragment extends BaseFragment {
    private ListView commission_income_lv;

    /**
     * Holds the rows of the most recent successful response; each load replaces the whole list.
     */
    private List<DistributionOrderEntity.InfoBean> infoBeen;

    private DistributionCenterAdapter distributionCenterAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_commission_income;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // loadMessage only queues the request. The callback later calls loadData, which reads
        // commission_income_lv, so initView has to assign that field before any response arrives.
        loadMessage();
        initView();
    }

    public void initView() {
        commission_income_lv = (ListView) mView.findViewById(R.id.commission_income_lv);

    }

    /**
     * The progress dialog shown here is dismissed by the error callback and after a response is
     * handled. It stays up only when JSON parsing throws.
     */
    public void loadMessage(){
        progressDialog.show();
        // The act parameter selects which kind of commission record the endpoint returns; this
        // screen asks for "income".
        OkHttpUtils.post().url("https://www.travel.example/app/distribution/commissions_detail")
                .addParams("act", "income")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;

                        try {
                            jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {//success
                                // JSONObject is used just to read status and msg; Gson then parses
                                // the same text again into the typed entity.
                                DistributionOrderEntity distributionOrderEntity = new Gson().fromJson(response.toString(), DistributionOrderEntity.class);

                                infoBeen = distributionOrderEntity.getInfo();

                                loadData();

                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }


                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });




    }

    /**
     * A new adapter is created on every call rather than refreshing one, so the list always
     * reflects the current infoBeen.
     */
    public void loadData(){
        distributionCenterAdapter = new DistributionCenterAdapter(mContext, infoBeen);

        commission_income_lv.setAdapter(distributionCenterAdapter);

    }
}
