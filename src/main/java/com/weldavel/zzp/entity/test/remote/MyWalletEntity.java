/*
 * Declares the wallet response type with an InfoBean that holds no fields.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 我的钱包
 */
public class MyWalletEntity extends BaseRemote {

    public static class InfoBean {
    }
}
