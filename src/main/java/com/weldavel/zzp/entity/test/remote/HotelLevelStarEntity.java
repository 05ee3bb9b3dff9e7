/*
 * Holds the list of hotel star levels, each InfoBean pairing a star_id with a name; both are text,
 * and the list stays null until filled.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：酒店星级
 * </p>
 */
public class HotelLevelStarEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String star_id;
        private String name;

        public String getStar_id() {
            return star_id;
        }

        public String getName() {
            return name;
        }
    }
}
