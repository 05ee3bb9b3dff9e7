/*
 * Status code and message inherited by the response classes that extend this one; they stay 0 and
 * null until filled.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 接口返回的公共字段
 */
public class BaseRemote {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
