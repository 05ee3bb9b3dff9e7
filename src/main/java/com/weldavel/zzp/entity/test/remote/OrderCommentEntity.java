/*
 * Carries the data for an order's review page: one order record plus the tags offered for the
 * review. getInfo returns InfoBeanX, whose getList gives the single order record and whose getInfo
 * gives the tag list. The class does not extend BaseRemote, and none of its fields has a setter,
 * so each value is null until filled from outside.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：订单评价页实体类（订单信息与评价标签）
 * </p>
 */
public class OrderCommentEntity {
    private InfoBeanX info;

    public InfoBeanX getInfo() {
        return info;
    }

    public static class InfoBeanX {
        /**
         * Typed as one ListBean, not a collection, despite the name; it holds the single order
         * record.
         */
        private ListBean list;
        /**
         * The tag entries; the outer info field holds an InfoBeanX instead, so the name info means
         * a different type at each level.
         */
        private List<InfoBean> info;

        public ListBean getList() {
            return list;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class ListBean {
            private String hotel_id;
            private String hotel_name;
            private String order_sn;
            private String create_time;
            private String addr;
            /**
             * Price is text; parse it before any arithmetic, for example new BigDecimal("199.00")
             * keeps both decimals exactly.
             */
            private String price;
            private String breakfast;
            private String stime;
            private String ltime;
            private String time_num;
            private String num;
            private String star;
            private String photo;

            public String getHotel_id() {
                return hotel_id;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAddr() {
                return addr;
            }

            public String getPrice() {
                return price;
            }

            public String getBreakfast() {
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

            public String getStar() {
                return star;
            }

            public String getPhoto() {
                return photo;
            }
        }

        /**
         * Each tag pairs an id with a name, both strings, so compare ids with equals rather than
         * ==.
         */
        public static class InfoBean {
            private String tag_id;
            private String tag_name;

            public String getTag_id() {
                return tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }
        }
    }
}
