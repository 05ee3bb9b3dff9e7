/*
 * info is an InfoBeanX that holds two counts and a second list, also named info, so coupons are
 * reached by getInfo().getInfo().
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我的优惠券
 */
public class CouponEntity extends BaseRemote {
    private InfoBeanX info;

    public InfoBeanX getInfo() {
        return info;
    }

    public static class InfoBeanX {
        /**
         * Both counts are Strings; parse them before showing totals or comparing, and expect null
         * when a key is absent.
         */
        private String available_count;
        private String expired_count;
        private List<InfoBean> info;

        public String getAvailable_count() {
            return available_count;
        }

        public String getExpired_count() {
            return expired_count;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * This status is a String on each coupon item and is separate from the int status that
             * the envelope inherits from BaseRemote.
             */
            private String status;
            private String start_date;
            private String expire_date;
            private String reduce_price;
            private String title;
            private String intro;

            public String getStatus() {
                return status;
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
}
