// Stand-in for ShareSDK's SinaWeibo platform: its name only (the name LoginApi compares with).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "weibo";
}
