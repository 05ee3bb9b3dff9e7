// Stand-in for ShareSDK's OnekeyShare: no sharing service here; show() reports an error to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    // ShareSDK 的"分享"动作
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener callback;

    // 以下内容无处可发, 不保存
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike OnekeyShare, which opens a share panel, this never shows any UI.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onError(null, ACTION_SHARE, new Throwable("暂不支持分享"));
        }
    }
}
