/*
 * Holds the hotel list results as InfoBean items with an id, name, photo, price, address, comment
 * score and a favourite flag. Every field is read-only except fav, which setFav can change on an
 * item that is already loaded, so a list entry can be updated in place.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：酒店列表
 * </p>
 */
public class HotelListEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String hotel_id;
        private String hotel_name;
        private String photo;
        private String price;
        private String addr;
        private String comment_score;
        //是否已收藏 0/1
        private int fav;

        public String getHotel_id() {
            return hotel_id;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getAddr() {
            return addr;
        }

        public String getComment_score() {
            return comment_score;
        }

        public int getFav() {
            return fav;
        }

        /**
         * Stores the given value as is; nothing limits it to 0 or 1.
         */
        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
