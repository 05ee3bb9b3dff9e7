/*
 * Maps wallet income and expense records. They are reached through getInfo().getInfo(), which
 * yields the list of infoBean entries holding name, amount, time and payment strings.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我的钱包 收支明细
 */
public class MyWalletResult extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Shares the name info with the outer field, so getInfo returns InfoBean at the top level
         * but the entry list one level down.
         */
        private List<infoBean> info;

        public List<infoBean> getInfo() {
            return info;
        }

        public static class infoBean {
            private String name;
            /**
             * Text, so a sum over entries needs each amount parsed first.
             */
            private String amount;
            private String time;
            private String payment;

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }

            public String getPayment() {
                return payment;
            }
        }
    }
}
