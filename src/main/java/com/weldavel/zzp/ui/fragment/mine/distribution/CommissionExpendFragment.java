/*
 * Shows the current user's commission expenditure records in a list. afterCreated first queues a
 * POST to the commissions detail endpoint with act "pay" plus the stored user id and token, then
 * looks up the list view. A status of 330 is parsed with Gson into CommissionExpendEntity, and
 * loadData shows its info list through a DistributionCenterAdapter. Any other status shows the
 * server's msg as a toast.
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
import com.weldavel.zzp.entity.test.remote.CommissionExpendEntity;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionExpendFragment extends BaseFragment {
    private ListView commission_expend_lv;

    /**
     * Rows from the latest successful response; it is replaced, not appended, on each load.
     */
    private List<CommissionExpendEntity.InfoBean> infoBeen;

    private DistributionCenterAdapter distributionCenterAdapter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_commission_expend;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // The request is only queued here. Its callback calls loadData, which needs
        // commission_expend_lv, so initView must have set that field before a response is handled.
        loadMessage();
        initView();
    }

    public void initView() {
        commission_expend_lv = (ListView) mView.findViewById(R.id.commission_expend_lv);

    }

    /**
     * Shows the progress dialog for the duration of the request; the error callback and the end of
     * a parsed response both dismiss it.
     */
    public void loadMessage(){
        progressDialog.show();
        OkHttpUtils.post().url("https://www.travel.example/app/distribution/commissions_detail")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .addParams("act", "pay")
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
                                // The body is read twice: JSONObject only for status and msg, and
                                // Gson to map the full payload onto the entity.
                                CommissionExpendEntity commissionExpendEntity = new Gson().fromJson(response.toString(), CommissionExpendEntity.class);


                                infoBeen = commissionExpendEntity.getInfo();

                                loadData();

                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }


                            // Reached after either status branch; a JSONException from the parse
                            // jumps past it to the catch.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });




    }

    /**
     * Builds a new adapter on every call instead of updating an existing one, so the list shows
     * exactly the current infoBeen.
     */
    public void loadData(){
        distributionCenterAdapter = new DistributionCenterAdapter(mContext, infoBeen);

        commission_expend_lv.setAdapter(distributionCenterAdapter);

    }
}
