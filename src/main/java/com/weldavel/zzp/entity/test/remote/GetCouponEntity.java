/*
 * A flat list of coupon items; unlike CouponEntity it has no count wrapper, and has_coupon, num
 * and limit_num are ints, while reduce_price stays a String.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 领券中心
 */
public class GetCouponEntity extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String coupon_id;
        /**
         * has_coupon is the only field with a setter, so it is the one value that can change after
         * the object is filled; the other fields keep what was read.
         */
        private int has_coupon;
        private int num;
        private int limit_num;
        private String start_date;
        private String expire_date;
        /**
         * reduce_price must be parsed before arithmetic.
         */
        private String reduce_price;
        private String title;
        private String intro;

        public String getCoupon_id() {
            return coupon_id;
        }

        public int getHas_coupon() {
            return has_coupon;
        }

        public void setHas_coupon(int has_coupon) {
            this.has_coupon = has_coupon;
        }

        public int getNum() {
            return num;
        }

        public int getLimit_num() {
            return limit_num;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getReduce_price() {
            return reduce_price;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }
    }
}
