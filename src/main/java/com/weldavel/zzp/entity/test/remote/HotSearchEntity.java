/*
 * info is a bare list of Strings with no row class, and is null if absent.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：热门搜索关键字
 * </p>
 */
public class HotSearchEntity extends BaseRemote {

    private List<String> info;

    public List<String> getInfo() {
        return info;
    }
}
