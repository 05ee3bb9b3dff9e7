/*
 * Holds the order list as InfoBean summaries: ids, hotel name, room title, photo, stay times,
 * count, amount, three status codes and two int price values. Most field names also appear in
 * MineOrderDetailEntity.InfoBean, while price_type appears only here, and every field is
 * read-only.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：我的订单列表实体类
 * </p>
 */
public class MineOrderListEntity extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_id;
        private String order_sn;
        private String hotel_name;
        private String title;
        private String photo;
        private String stime;
        private String ltime;
        private String num;
        private String amount;
        /**
         * order_status, online_out and comment_status are text codes; compare them with equals.
         */
        private String order_status;
        private String online_out;
        private String comment_status;
        /**
         * The only ints in each item; both read 0 when unset, so a real 0 cannot be told apart
         * from a missing value.
         */
        private int price_id;
        private int price_type;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStime() {
            return stime;
        }

        public String getLtime() {
            return ltime;
        }

        public String getNum() {
            return num;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOnline_out() {
            return online_out;
        }

        public String getComment_status() {
            return comment_status;
        }

        public int getPrice_id() {
            return price_id;
        }

        public int getPrice_type() {
            return price_type;
        }
    }
}
