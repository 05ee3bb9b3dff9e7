/*
 * Opens the ShareSDK one-key share dialog with a title, text, link and callback, built by getOks.
 * One showShare overload adds a network image URL; the other copies the share_zzp_icon.png asset
 * onto external storage and shares that local file path. Both show the dialog with the context
 * from UIUtils.
 */
package com.weldavel.zzp.utils;

import android.os.Environment;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.IOException;

/**
 * description :shareSdk分享SDK封装工具类
 */

public class MobUtils {

    public static void showShare(String title, String content, String shareUrl,String shareImageUrl, PlatformActionListener platformActionListener) {
        // 在自动授权时可以禁用SSO方式
        OnekeyShare oks = getOks(title, content, shareUrl,platformActionListener);
        // The only difference from getOks here is that the image comes from a URL instead of a
        // local file.
        oks.setImageUrl(shareImageUrl);
        // 启动分享GUI
        oks.show(UIUtils.getContext());
    }
    /**
     * 一键分享
     * @param title 分享标题
     * @param content 分享正文，必须有本参数，平台才会生效
     * @param shareUrl 分享链接
     */
    public static void showShare(String title, String content, String shareUrl, PlatformActionListener platformActionListener) {

        // 在自动授权时可以禁用SSO方式
        OnekeyShare oks = getOks(title, content, shareUrl,platformActionListener);
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);

        // Uses the external storage root when it is mounted, else the public external directory
        // with an empty type; the icon is written to sdroot/share_zzp_icon.png.
        String sdroot;
        //文件存到sd卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            //获得sd卡目录， /mnt/sdcard
            sdroot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else {
            //sd卡不可读写时使用公共外部存储目录
            sdroot = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
        }
        String file = "share_zzp_icon.png";
        String fullname = sdroot + "/" + file;
        new File(sdroot,file);
        try {
            //将assets中的分享图标写入文件
            FileUtils.writeFile(UIUtils.getContext().getAssets().open("share_zzp_icon.png"), fullname,false);
        } catch (IOException e) {
            // A failed copy is only printed; the path is still set below, so the dialog may get a
            // file that does not exist.
            e.printStackTrace();
        }
        oks.setImagePath(fullname);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(shareUrl);
        // 分享回调
        oks.setCallback(platformActionListener);
        // 启动分享GUI
        oks.show(UIUtils.getContext());
    }

    /**
     * Returns a configured but not yet shown dialog; callers add an image and then call show.
     */
    public static OnekeyShare getOks(String title, String content, String shareUrl,PlatformActionListener platformActionListener) {
        OnekeyShare oks = new OnekeyShare();
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // shareUrl在微信、微博，Facebook等平台中使用
        oks.setUrl(shareUrl);
        // 分享回调
        oks.setCallback(platformActionListener);
        return oks;
    }

}
