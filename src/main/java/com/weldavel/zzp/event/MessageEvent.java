/*
 * Carries a payment result code, stored as a string, inside an immutable event object whose
 * message is set once by the constructor and never changed.
 */
package com.weldavel.zzp.event;

/**
 * 微信支付结果事件，message 为 BaseResp.errCode 的字符串
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
