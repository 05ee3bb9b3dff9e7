/*
 * Wraps one InfoBean of three int flags; a missing key leaves an int at 0, so an absent flag reads
 * the same as the unbound value.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 第三方账号绑定状态，0 为未绑定
 */
public class BindOtherBean extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int qq;
        private int weibo;
        private int weixin;

        public int getQq() {
            return qq;
        }

        public int getWeibo() {
            return weibo;
        }

        public int getWeixin() {
            return weixin;
        }
    }
}
