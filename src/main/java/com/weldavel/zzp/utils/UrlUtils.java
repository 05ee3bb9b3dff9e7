/*
 * Turns a relative image path into a full URL; null and http-prefixed values are returned as they
 * are.
 */
package com.weldavel.zzp.utils;

/**
 * 图片地址拼接
 */
public class UrlUtils {
    //服务器地址
    public static final String BASE_URL = "http://www.app-backend.example";

    public static String getUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        String server = System.getProperty("zzp.server");
        // A non-empty zzp.server system property replaces BASE_URL; "img/a.jpg" becomes base +
        // "/img/a.jpg".
        String base = server == null || server.isEmpty() ? BASE_URL : server;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
