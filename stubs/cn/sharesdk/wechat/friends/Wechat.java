// Stand-in for ShareSDK's Wechat platform: its name only (the name LoginApi compares with).
package cn.sharesdk.wechat.friends;

/**
 * ShareSDK's own Wechat.NAME is "Wechat"; this stub uses "weixin".
 */
public class Wechat {

    public static final String NAME = "weixin";
}
