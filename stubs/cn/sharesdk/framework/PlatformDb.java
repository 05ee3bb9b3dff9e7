// Stand-in for ShareSDK's PlatformDb: no authorised account, so no stored data.
package cn.sharesdk.framework;

public class PlatformDb {

    public String exportData() {
        return "{}";
    }

    public String getUserId() {
        return "";
    }
}
