/*
 * Confirms an immediate refund. The confirm button posts the stored user id and token to the
 * refund endpoint under a progress dialog, while the back and cancel buttons just close the
 * screen. For any reply that parses, the server's msg is shown as a toast. Only a status of 330
 * sets RESULT_OK before finishing, so the calling screen can tell a completed refund from a
 * cancel, which finishes without setting a result.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.listener.OnMultiClickListener;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 立即退款
 */
public class RefundImmediateActivity extends BaseStatusMActivity implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_immediate;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    public void initView(){
        findViewById(R.id.refund_immediate_back_iv).setOnClickListener(this);
        // The confirm button uses an OnMultiClickListener instead of this activity's onClick, so
        // it has no case in the switch below.
        findViewById(R.id.refund_immediate_sure_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                refundImmediateMessage();
            }
        });
        findViewById(R.id.refund_immediate_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.refund_immediate_back_iv:
                finish();
                break;
            case R.id.refund_immediate_cancel_tv:
                finish();
                break;
        }
    }

    public void refundImmediateMessage(){
        // progressDialog comes from the base class; the error handler and a parsed reply both
        // dismiss it.
        progressDialog.show();
        OkHttpUtils.post().url("https://www.app-backend.example/app/Pensonal/refund_immediate")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            // Only 330 counts as success; the result lets the calling screen
                            // react, and finish closes this one.
                            if(jsonObject.getInt("status") == 330){
                                setResult(RESULT_OK);
                                finish();
                            }
                            // Also runs after finish on success, so the dialog is closed whatever
                            // the status.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
