/*
 * Maps room types re-queried for chosen check-in dates; getInfo gives an InfoBean whose getRoom
 * returns the room list. Identity and text fields are strings, while the price and stock values
 * are ints. The class does not extend BaseRemote and has no setters.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：按入住日期重新查询的房型列表
 * </p>
 */
public class RoomSelectBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<RoomBean> room;

        public List<RoomBean> getRoom() {
            return room;
        }

        public static class RoomBean {
            private String room_id;
            private String title;
            private String bed_type;
            private String photo;
            /**
             * price is text while room_price is an int, so the two cannot be compared without
             * parsing price first.
             */
            private String price;
            private int room_price;
            private int ordinary_sku;
            private int before_sku;
            /**
             * int counts default to 0 when never set, so a missing value and a real zero read the
             * same.
             */
            private int inventory;
            private int sku;
            /**
             * An int flag rather than a boolean, so test it against a number, not against true.
             */
            private int is_auction;

            public String getRoom_id() {
                return room_id;
            }

            public String getTitle() {
                return title;
            }

            public String getBed_type() {
                return bed_type;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public int getRoom_price() {
                return room_price;
            }

            public int getOrdinary_sku() {
                return ordinary_sku;
            }

            public int getBefore_sku() {
                return before_sku;
            }

            public int getInventory() {
                return inventory;
            }

            public int getSku() {
                return sku;
            }

            public int getIs_auction() {
                return is_auction;
            }
        }
    }
}
