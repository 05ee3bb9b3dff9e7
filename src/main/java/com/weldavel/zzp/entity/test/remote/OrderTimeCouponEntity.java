/*
 * Lists the coupons usable when placing an order. getInfo returns them directly, each with an id,
 * texts, two double amounts and two date strings.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：下单时可用优惠券实体类
 * </p>
 */
public class OrderTimeCouponEntity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String download_id;
        private String title;
        private String intro;
        /**
         * Unlike the String reduce_price in MineWalletEntity, both amounts are doubles that read
         * 0.0 when never set; doubles are inexact (0.1 + 0.2 gives 0.30000000000000004), so round
         * before display.
         */
        private double reduce_price;
        private double full_price;
        private String start_date;
        private String expire_date;

        public String getDownload_id() {
            return download_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public double getReduce_price() {
            return reduce_price;
        }

        public double getFull_price() {
            return full_price;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getExpire_date() {
            return expire_date;
        }
    }
}
