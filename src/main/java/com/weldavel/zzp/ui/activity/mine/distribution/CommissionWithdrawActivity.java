/*
 * Collects an amount, an account, an account name and a password, then submits either a commission
 * or a deposit withdrawal, chosen by the "money" extra ("commission" or "pay_money").
 * afterOnCreate reads the extras, then initView fills the header, the amount hint and the
 * reminder. A commit click copies all four fields through inputMessage, validates them, and calls
 * loadMessage or loadCashPledgeMessage. Both requests show progressDialog, POST with the stored
 * user id and token, and treat status 330 as success and 351 as a password problem; on success the
 * screen sets a result and finishes. KeyboardPatch is enabled on create and disabled in onDestroy.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.KeyboardPatch;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionWithdrawActivity extends BaseStatusMActivity implements
        View.OnClickListener {

    private TextView view_head_title;
    private EditText withdraw_ed, withdraw_zfb_account_ed, withdraw_zfb_name_ed,
            withdraw_password_ed;
    private TextView withdraw_tv, withdraw_commit_tv;
    private TextView withdraw_reminder_tv, withdraw_hint_tv; // 用于  单笔最大提现金额  ，或提示语
    /**
     * These four fields are snapshots of the inputs, refreshed by inputMessage on each commit
     * click and read by the validation and by both request methods.
     */
    private String withdraw_money;
    private String zfb_account;
    private String zfb_name;
    private String password;
    /**
     * count is the amount shown in withdraw_tv and used as the input hint; money selects which
     * kind of withdrawal this screen performs.
     */
    private String count, money;

    /**
     * min_cash and max_cash are parsed with Double.valueOf on every commission commit, so they
     * must be numeric strings; reminder is shown as it is and is null when the caller does not
     * pass it.
     */
    private String min_cash, max_cash, reminder;

    private KeyboardPatch mKeyboardPatch; // 键盘的监听扭转

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_withdraw;
    }

    @Override
    protected void afterOnCreate() {
        // Attached to the decor view here and disabled in onDestroy; the two calls must stay
        // paired.
        mKeyboardPatch = new KeyboardPatch(this, getWindow().getDecorView());
        mKeyboardPatch.enable();

        // money must be present, because initView calls money.equals on it directly.
        count = getIntent().getStringExtra("count");
        money = getIntent().getStringExtra("money");

        min_cash = getIntent().getStringExtra("min_cash");
        max_cash = getIntent().getStringExtra("max_cash");
        reminder = getIntent().getStringExtra("reminder");

        initView();
    }


    public void initView() {
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        findViewById(R.id.view_head_back).setOnClickListener(this);

        withdraw_ed = (EditText) findViewById(R.id.withdraw_ed);
        withdraw_zfb_account_ed = (EditText) findViewById(R.id.withdraw_zfb_account_ed);
        withdraw_zfb_name_ed = (EditText) findViewById(R.id.withdraw_zfb_name_ed);
        withdraw_password_ed = (EditText) findViewById(R.id.withdraw_password_ed);

        withdraw_tv = (TextView) findViewById(R.id.withdraw_tv);
        withdraw_commit_tv = (TextView) findViewById(R.id.withdraw_commit_tv);
        withdraw_reminder_tv = (TextView)findViewById(R.id.withdraw_reminder_tv);
        withdraw_hint_tv = (TextView)findViewById(R.id.withdraw_hint_tv);

        withdraw_commit_tv.setOnClickListener(this);

        withdraw_ed.setHint(count);
        withdraw_ed.setHintTextColor(mContext.getResources().getColor(R.color.commission_withdraw_money_word));

        withdraw_tv.setText(count);
        withdraw_reminder_tv.setText(reminder);

        // For a commission the amount field stays editable and the limit hint is built but hidden;
        // for a deposit the field is locked and shows count. For any other money value the title
        // is left unset.
        if(money.equals("commission")) {
            //佣金提现  
            view_head_title.setText("佣金提现");
            withdraw_hint_tv.setText("单笔最小提现额度:" + min_cash + ",单笔最小提现额度:" + max_cash);
            withdraw_hint_tv.setVisibility(View.GONE);
        }else if (money.equals("pay_money")){
            view_head_title.setText("押金提现");
            withdraw_ed.setEnabled(false);
            withdraw_ed.setText(count);

        }

    }

    /**
     * Handles both the header back button and the commit button, each registered with this
     * activity in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.withdraw_commit_tv:
                // Must run first, because every check below reads the fields it copies.
                inputMessage();

                if(StringUtils.isEmpty(withdraw_money)) {
                    ToastUtils.showShort("请输入提现金额！");
                    return;
                } else {
                    // Limits apply only to commission withdrawals. An amount such as "." is
                    // rejected with a prompt; Double.valueOf throws on a missing min_cash or
                    // max_cash, so those extras must be numeric strings; e.g. with min 0.01 and
                    // max 12.5, an entry of 13 is rejected.
                    if(money.equals("commission")) {
                        //如果是佣金提现  需要判断， 金额不能低于最低限额 或者大于最大限额
                        double amount;
                        try {
                            amount = Double.valueOf(withdraw_money);
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort("请输入正确的提现金额！");
                            return;
                        }
                        if(amount < Double.valueOf(min_cash)) {
                            ToastUtils.showShort("提现金额不能小于提现最小限额:" + min_cash);
                            return;
                        }

                        if(amount > Double.valueOf(max_cash)) {
                            ToastUtils.showShort("提现金额不能大于提现最大限额:" + max_cash);
                            return;
                        }
                    }
                }

                // The checks run in order (amount, account, name), and the first failure shows a
                // toast and stops. The password is sent as typed with no local check, and the
                // server's 351 status covers a wrong or unset one.
                if (StringUtils.isEmpty(zfb_account)) {
                    ToastUtils.showShort("提现账户不能为空！");
                    return;
                } else {
                    if(StringUtils.isEmpty(zfb_name)) {
                        ToastUtils.showShort("提现账户姓名不能为空！");
                        return;
                    } else {
                        // The kind of withdrawal is chosen again from money; a value other than
                        // the two known ones passes validation and sends no request.
                        if("commission".equals(money)) {
                            //加载佣金提现
                            view_head_title.setText("佣金提现");
                            loadMessage();
                        } else if("pay_money".equals(money)) {
                            loadCashPledgeMessage();
                        }
                    }
                }

                break;

        }
    }

    /**
     * 提交佣金  提现
     */
    public void loadMessage() {
        // progressDialog comes from the base class; onError and each status branch in onResponse
        // dismiss it.
        progressDialog.show();
        // cash_money and type "1" are sent only by this commission request; the deposit request
        // below carries neither.
        OkHttpUtils
                .post()
                .url("https://www.travelhub.example/app/distribution/withdrawals")
                .addParams("cash_money", withdraw_money)
                .addParams("type", "1")
                .addParams("cash_account", zfb_account)
                .addParams("name", zfb_name)
                .addParams("password", password)
                .addParams("user_id",
                        SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",
                        SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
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
                            JSONObject jsonObject = new JSONObject(response
                                    .toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                // 表示提现成功
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                // 1004 is the result code the detail screen waits for to refresh
                                // its list; the amount withdrawn goes back as "cash_money".
                                setResult(1004, getIntent().putExtra("cash_money", withdraw_money));
                                finish();
                                progressDialog.dismiss();
                            } else if (jsonObject.getInt("status") == 351) {
                                // 351 gets a fixed message in place of the server's msg, and the
                                // screen stays open so the user can retry.
                                ToastUtils.showShort("您的提现密码错误或者未设置提现密码！");
                                progressDialog.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 提交提现请求
     */
    public void loadCashPledgeMessage() {
        // The deposit refund sends no amount field; on status 330 it returns RESULT_OK with no
        // extras, unlike the 1004 result of loadMessage.
        progressDialog.show();
        OkHttpUtils
                .post()
                .url("https://www.travelhub.example/app/pensonal/refund")
                .addParams("cash_account", zfb_account)
                .addParams("name", zfb_name)
                .addParams("password", password)
                .addParams("user_id",
                        SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",
                        SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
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
                            JSONObject jsonObject = new JSONObject(response
                                    .toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                // 表示提现成功
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                setResult(Activity.RESULT_OK);
                                finish();
                                progressDialog.dismiss();
                            } else if (jsonObject.getInt("status") == 351) {
                                // The same 351 handling as the commission request: a fixed
                                // message, and the screen stays open.
                                ToastUtils.showShort("您的提现密码错误或者未设置提现密码！");
                                progressDialog.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * getText().toString() yields an empty string rather than null for a blank field, and the
     * StringUtils.isEmpty checks in onClick test for exactly that.
     */
    public void inputMessage() {
        zfb_account = withdraw_zfb_account_ed.getText().toString();
        zfb_name = withdraw_zfb_name_ed.getText().toString();
        password = withdraw_password_ed.getText().toString();
        withdraw_money = withdraw_ed.getText().toString();
    }


    @Override
    protected void onDestroy() {
        // Undoes the enable from afterOnCreate before the base class tears the activity down.
        mKeyboardPatch.disable();
        super.onDestroy();
    }
}
