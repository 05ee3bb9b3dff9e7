/*
 * Lists the hotels that can be chosen when publishing a hotel guide. getInfo returns the list
 * directly, and each entry pairs a hotel id with a name.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 发布酒店攻略时可选的酒店
 */
public class PublishHotelListBean extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String hotel_id;
        private String hotel_name;

        public String getHotel_id() {
            return hotel_id;
        }

        /**
         * These setters let code build or change an entry directly, as well as read one that was
         * filled from outside.
         */
        public void setHotel_id(String hotel_id) {
            this.hotel_id = hotel_id;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public void setHotel_name(String hotel_name) {
            this.hotel_name = hotel_name;
        }
    }
}
