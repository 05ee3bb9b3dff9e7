/*
 * Splits a payment result string on semicolons and keeps the text inside the braces of its
 * resultStatus and memo entries; each field stays null for empty input or a missing entry.
 */
package com.weldavel.zzp.utils.pay;

import android.text.TextUtils;

/**
 * 解析支付宝支付结果，格式：resultStatus={9000};memo={...};result={...}
 */
public class PayResultStatus {

    private String resultStatus;
    private String memo;

    public PayResultStatus(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between key={ and the last }: "memo={ok}" gives "ok".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
