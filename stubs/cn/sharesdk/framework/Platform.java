// Stand-in for ShareSDK's Platform: never authorised; showUser reports an error to the listener (no such service here).
package cn.sharesdk.framework;

public class Platform {

    // ShareSDK 的"获取用户资料"动作
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        // 没有保存的授权, 无需清除
    }

    public void SSOSetting(boolean disable) {
        // 没有客户端授权可选
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("暂不支持第三方登录"));
        }
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }
}
