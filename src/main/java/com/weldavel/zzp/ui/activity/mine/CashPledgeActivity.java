/*
 * Lets the user pay a deposit by Alipay or WeChat. afterOnCreate reads the deposit extra and wires
 * the views, and paytype starts as Alipay. onClick either switches paytype and its check icon or
 * calls pay(). pay() registers a result listener on a PayUtils helper, then starts payment with
 * the current paytype. On success the screen sets result 1006, opens NewPaymentSuccessActivity and
 * closes, and onDestroy detaches the listener.
 */
package com.weldavel.zzp.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.NewPaymentSuccessActivity;
import com.weldavel.zzp.utils.pay.PayUtils;

public class CashPledgeActivity extends BaseStatusMActivity implements View.OnClickListener {

    private TextView tv_cash_pledge;
    private EditText cash_pledge_et;
    private ImageView cash_pledge_zfb_iv;
    private ImageView cash_pledge_wx_iv;
    private String paytype;
    private int deposit;
    PayUtils mPayUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_pledge_new;
    }

    @Override
    protected void afterOnCreate() {
        // The cast truncates toward zero, so 299.9 becomes 299; a missing extra gives 0.
        deposit = (int) getIntent().getDoubleExtra("deposit", 0);
        initView();
    }

    private void initView() {
        findViewById(R.id.cash_pledge_zfb_rl).setOnClickListener(this);
        findViewById(R.id.cash_pledge_wx_rl).setOnClickListener(this);
        findViewById(R.id.cash_pledge_pay_tv).setOnClickListener(this);
        //金额显示
        tv_cash_pledge = (TextView) findViewById(R.id.tv_cash_pledge);
        //支付宝勾选图标
        cash_pledge_zfb_iv = (ImageView) findViewById(R.id.cash_pledge_zfb_iv);
        //微信勾选图标
        cash_pledge_wx_iv = (ImageView) findViewById(R.id.cash_pledge_wx_iv);
        TextView view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("押金充值");
        tv_cash_pledge.setText("299");
        // Alipay stays the payment type unless the WeChat row is tapped.
        paytype = "alipay";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_pledge_zfb_rl://支付宝
                paytype = "alipay";
                cash_pledge_zfb_iv.setImageResource(R.drawable.mine_cash_pledge_selected_icon);
                // Clearing the other icon leaves only the chosen method marked.
                cash_pledge_wx_iv.setImageDrawable(null);
                break;
            case R.id.cash_pledge_wx_rl://微信
                paytype = "wx_pay";
                cash_pledge_wx_iv.setImageResource(R.drawable.mine_cash_pledge_selected_icon);
                cash_pledge_zfb_iv.setImageDrawable(null);
                break;
            case R.id.cash_pledge_pay_tv://支付
                pay();
                break;
        }
    }

    private void pay() {
        // The helper is created on the first pay tap and reused on later taps.
        if (mPayUtils == null) {
            mPayUtils = new PayUtils(this);
        }

        // The listener is set before startPay so it is in place for the result; each tap replaces
        // the previous one.
        mPayUtils.setListener(new PayUtils.PayResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("支付成功");
                // Result code 1006 tells the calling screen the deposit was paid.
                setResult(1006);
                Intent activityIntent = new Intent(mContext, NewPaymentSuccessActivity.class);
                activityIntent.putExtra("amount", "299");
                activityIntent.putExtra("order_id", "");
                // activityType tells the success screen this was a deposit payment.
                activityIntent.putExtra("activityType", "cashPledge");
                startActivity(activityIntent);
                finish();
            }

            @Override
            public void onError() {
                // The screen stays open, so the user can retry or switch method.
                ToastUtils.showShort("支付失败");
            }
        });

        mPayUtils.startPay("deposit", "deposit", paytype);
    }

    @Override
    protected void onDestroy() {
        // mPayUtils is only non-null after pay() has run, so this pairs with the setListener call
        // there.
        if (mPayUtils != null) {
            mPayUtils.canclListener();
        }
        super.onDestroy();
    }
}
