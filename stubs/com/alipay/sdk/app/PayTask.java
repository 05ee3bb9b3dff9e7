// Stand-in for Alipay's PayTask: there is no Alipay service here, so pay() answers unpaid (resultStatus 6001) in
// Alipay's result form "resultStatus={..};memo={..};result={..}". Only a test's own call to answerPaidForTest(true)
// makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTest;

    /**
     * The activity is ignored; Alipay's PayTask uses it to show its payment UI.
     */
    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocking; call it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={没有可用的支付宝服务};result={}";
    }
}
