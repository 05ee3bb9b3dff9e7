/*
 * A flat list of city_id and name pairs under the inherited envelope; city_id is a String, so
 * compare it with equals rather than numerically.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：城市列表
 * </p>
 */
public class CityEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String city_id;
        private String name;

        public String getCity_id() {
            return city_id;
        }

        public String getName() {
            return name;
        }
    }
}
