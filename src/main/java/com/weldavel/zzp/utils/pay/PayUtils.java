/*
 * Starts an Alipay or WeChat payment for an order and reports the outcome through a
 * PayResultListener. startPay posts a key/value pair and the pay type to the server. A status 330
 * reply carries payment data, which goes to the Alipay SDK on a worker thread or into a WeChat
 * PayReq. The Alipay result comes back through mHandler, while other results arrive as
 * MessageEvent strings over EventBus. The constructor registers with EventBus, so canclListener
 * must be called when the screen goes away to unregister and drop the listener.
 */
package com.weldavel.zzp.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.event.MessageEvent;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    private static final String TAG = "PayUtils";

    /**
     * Message.what tag that lets mHandler pick out Alipay results from any other message.
     */
    private static final int ALI_PAY_FLAG = 1001;//阿里支付

    /**
     * These values are sent to the server as the act parameter and also choose the SDK branch in
     * pay(info, paytype), so changing one changes both the request and the branch taken.
     */
    public static final String PAY_TYPE_ALI = "alipay";
    public static final String PAY_TYPE_WX = "wx_pay";

    /**
     * Weak so a pending payment does not keep a finished activity in memory; each use calls get()
     * at the moment it needs the activity.
     */
    private WeakReference<Activity> mReference;
    /**
     * May be null; every callback site checks it first, and canclListener resets it.
     */
    PayResultListener mListener;


    /**
     * mHandler is a field initializer, so it binds to the Looper of the thread running this
     * constructor; build PayUtils on the main thread for Alipay results to be handled there. The
     * EventBus registration keeps this object referenced until canclListener unregisters it.
     */
    public PayUtils(Activity activity) {
        mReference = new WeakReference<>(activity);
        EventBus.getDefault().register(this);
    }

    //支付结果监听器
    public interface PayResultListener {
        void onSuccess();

        void onError();
    }

    public void setListener(PayResultListener listener) {
        this.mListener = listener;
    }

    /**
     * 界面销毁时调用
     */
    public void canclListener() {
        // An Alipay result still queued in mHandler after this reaches parseAliPayResult but
        // triggers no listener callback, because mListener is now null.
        EventBus.getDefault().unregister(this);
        mListener = null;
    }

    /**
     * 发起支付
     *
     * @param order_id 订单号
     * @param paytype  支付方式
     */
    public void startPay(String order_id, String paytype) {
        // Shortcut that always sends the value under the key order_id.
        pay("order_id", order_id, paytype);
    }

    /**
     * 发起支付
     *
     * @param key     键
     * @param value   值
     * @param paytype 支付方式
     */
    public void startPay(String key, String value, String paytype) {
        pay(key, value, paytype);
    }

    private void pay(String key, String value, final String paytype) {

        // The WeChat check runs before any network call, so a missing WeChat app costs no request.
        if (PAY_TYPE_WX.equals(paytype) && !AppUtils.isInstallApp("com.tencent.mm")) {
            ToastUtils.showShort("请先安装微信");
            return;
        }

        OkHttpUtils
                .post()//
                .url("https://www.trip-service.example/app/Alipay/pay")//
                .addParams(key, value)
                .addParams("act", paytype)
                .build()//
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // An OkHttp body can be read only once, so it is turned into a string here
                        // and that string is what onResponse receives.
                        String string = response.body().string();
                        Log.i(TAG,string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            // Only status 330 carries payment data in info; any other status shows
                            // the server's msg and stops. A reply lacking status, info or msg
                            // throws JSONException, which is only printed, so neither the user nor
                            // the listener hears of it.
                            if (object.getInt("status") == 330) {
                                String info = object.getString("info");
                                pay(info, paytype);
                            } else {
                                ToastUtils.showShort(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Routes the server's payment data by pay type; a type other than the two constants does
     * nothing.
     */
    private void pay(String info, String paytype) {
        if (PAY_TYPE_ALI.equals(paytype)) {
            aliPay(info);
        } else if (PAY_TYPE_WX.equals(paytype)) {
            wxPay(info);
        }
    }

    //=========阿里支付=========================

    /**
     * 阿里支付
     */
    private void aliPay(final String info) {
        if (!AppUtils.isInstallApp("com.eg.android.AlipayGphone")) {
        }

        // PayTask.pay blocks until the Alipay flow finishes, so it runs on its own thread and
        // hands the result back through mHandler instead of touching the UI here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The activity is read when the thread runs, not when aliPay was called.
                Activity activity = mReference.get();
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info, true);

                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //=========微信支付=========================

    /**
     * 微信支付
     */
    private void wxPay(String info) {
        try {
            // info must be a JSON object with appid, partnerid, prepayid, package, noncestr,
            // timestamp and sign; if any key is missing the JSONException is printed and no
            // request is sent.
            JSONObject object = new JSONObject(info);

            IWXAPI api = WXAPIFactory.createWXAPI(mReference.get(), null);
            api.registerApp(object.getString("appid"));

            PayReq request = new PayReq();

            request.appId = object.getString("appid");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.packageValue = object.getString("package");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.sign = object.getString("sign");
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so callbacks and toasts need no extra
     * posting. "0" calls onSuccess, "-1" calls onError, "-2" shows the pay_cancl string, and any
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        String msg = messageEvent.getMessage();
        if (msg.equals("0")) {
            if (mListener != null) mListener.onSuccess();
        } else if (msg.equals("-1")) {
            if (mListener != null) mListener.onError();
        } else if (msg.equals("-2")) {
            ToastUtils.showShort(mReference.get().getString(R.string.pay_cancl));
        }
    }

    //支付宝支付返回值
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ALI_PAY_FLAG:
                    parseAliPayResult((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 解析 阿里支付结果
     */
    private void parseAliPayResult(String result) {
        // PayResultStatus is built from the raw SDK result string and supplies the status code and
        // memo used below.
        PayResultStatus payResult = new PayResultStatus(result);
        // "9000" calls onSuccess; "8000" and "6001" only show a toast and call neither listener
        // method; any other code shows the memo and calls onError.
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            if (mListener != null) mListener.onSuccess();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            ToastUtils.showShort("支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtils.showShort(mReference.get().getString(R.string.pay_cancl));
        } else {
            // 其他值就可以判断为支付失败
            ToastUtils.showShort(payResult.getMemo());
            if (mListener != null) mListener.onError();
        }
    }

}
