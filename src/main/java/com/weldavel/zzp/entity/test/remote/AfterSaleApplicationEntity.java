/*
 * Holds order details for the after-sale application page in one info object, readable only
 * through getters. Its fields are order_sn, create_time, hotel_name, addr, photo, title,
 * breakfast, stime, ltime, time_num, num, amount and price. Every value is a String except
 * breakfast, which is an int.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * <p>
 * 功能描述：售后申请页订单信息实体类
 * </p>
 */
public class AfterSaleApplicationEntity {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_sn;
        private String create_time;
        private String hotel_name;
        private String addr;
        private String photo;
        private String title;
        /**
         * An int, unlike the other fields, so it reads 0 when never set, while the String fields
         * read null.
         */
        private int breakfast;
        private String stime;
        private String ltime;
        private String time_num;
        private String num;
        private String amount;
        private String price;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getAddr() {
            return addr;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public String getStime() {
            return stime;
        }

        public String getLtime() {
            return ltime;
        }

        public String getTime_num() {
            return time_num;
        }

        public String getNum() {
            return num;
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }
    }
}
