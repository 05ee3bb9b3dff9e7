/*
 * A list of price options, each tied to a room_id and a price_id, with price kept as a String.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：蒙面抢拍价格（无早、单早、双早）
 * </p>
 */
public class HotelAuctionRoomPriceBean extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String room_id;
        private String price_id;
        private String price;
        private String price_name;
        /**
         * is_select defaults to false, and setIs_select is its only writer in this class.
         */
        private boolean is_select;

        public String getRoom_id() {
            return room_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_name() {
            return price_name;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
