/*
 * One InfoBean combines summary values with a list of order rows in ListBean. The summary fields
 * mix types: allMoney is a double while yesterdayMoney and memberNum are Strings, so each needs
 * its own handling when shown.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 分销中心
 */
public class DistributionCenterEntity extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String face;
        private String url;
        /**
         * QRcode keeps its capitalised spelling and its getter is getQRcode; renaming the field
         * would change which key a name-based mapper binds to it.
         */
        private String QRcode;
        /**
         * A missing allMoney reads as 0.0, which cannot be told apart from a real zero.
         */
        private double allMoney;
        private String yesterdayMoney;
        private String memberNum;
        private List<ListBean> list;

        public String getFace() {
            return face;
        }

        public String getUrl() {
            return url;
        }

        public String getQRcode() {
            return QRcode;
        }

        public double getAllMoney() {
            return allMoney;
        }

        public String getYesterdayMoney() {
            return yesterdayMoney;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * is_separate is an int flag that defaults to 0 when absent.
             */
            private int is_separate;
            private String profit_money;
            private String order_time;
            private String order_sn;
            private String money;

            public int getIs_separate() {
                return is_separate;
            }

            public String getProfit_money() {
                return profit_money;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
