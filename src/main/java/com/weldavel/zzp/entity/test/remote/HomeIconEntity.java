/*
 * A list whose items each hold one banner String; getInfo returns the stored list, or null when
 * the response omits it.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：首页四个入口图标
 * </p>
 */
public class HomeIconEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String banner;

        public String getBanner() {
            return banner;
        }
    }
}
