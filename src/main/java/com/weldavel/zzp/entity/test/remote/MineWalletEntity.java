/*
 * Describes one coupon held in the wallet as four read-only strings covering its validity dates,
 * reduction amount and title; nothing in the class assigns them.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 钱包中的优惠券
 */
public class MineWalletEntity extends BaseRemote {

    public static class InfoBean {
        private String start_date;
        private String expire_date;
        /**
         * Text rather than a number, so any arithmetic on it needs parsing first.
         */
        private String reduce_price;
        private String title;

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
    }
}
