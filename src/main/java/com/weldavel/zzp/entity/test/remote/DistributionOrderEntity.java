/*
 * One row shape covers the listings named in the class comment; any key a response omits leaves
 * its field null, or 0 for is_separate.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 分销订单 / 会员订单 / 佣金收入
 */
public class DistributionOrderEntity extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int is_separate;
        private String profit_money;
        /**
         * create_time and order_time are separate Strings; neither is parsed, so their format is
         * whatever the response sends.
         */
        private String create_time;
        private String order_time;
        private String order_sn;

        public int getIs_separate() {
            return is_separate;
        }

        public String getProfit_money() {
            return profit_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
