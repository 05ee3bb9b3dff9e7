/*
 * Wraps a list of rows keyed by order_sn; every field, amounts included, is a String, so nothing
 * here checks or converts a value.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 佣金明细
 */
public class BrokerageDetailBean extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String create_time;
        private String order_sn;
        /**
         * profit_money must be parsed before arithmetic, and parsing fails on null or non-numeric
         * text.
         */
        private String profit_money;

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getProfit_money() {
            return profit_money;
        }
    }
}
