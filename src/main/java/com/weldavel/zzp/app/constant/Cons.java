/*
 * Holds shared string keys: names for user fields stored through SPUtils, and action strings for
 * app broadcasts.
 */
package com.weldavel.zzp.app.constant;

/**
 * 常量
 */
public class Cons {
    //SPUtils中保存的用户信息
    public static final String SP_USER_ID = "user_id";
    public static final String SP_USER_TOKEN = "user_token";
    public static final String SP_USER_NAME = "user_name";
    public static final String SP_USER_PHONE = "user_phone";

    //广播
    public static final String PUBLISH_TITLE = "com.weldavel.zzp.PUBLISH_TITLE";
    public static final String UPDATE_LOCATION = "com.weldavel.zzp.UPDATE_LOCATION";
}
