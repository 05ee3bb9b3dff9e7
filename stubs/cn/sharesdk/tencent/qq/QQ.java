// Stand-in for ShareSDK's QQ platform: its name only (the name LoginApi compares with).
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
