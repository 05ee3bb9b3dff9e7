/*
 * Wraps one list of strings in info, read-only and null until filled.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 上传图片后返回的图片地址
 */
public class ImageBean extends BaseRemote {
    private List<String> info;

    public List<String> getInfo() {
        return info;
    }
}
