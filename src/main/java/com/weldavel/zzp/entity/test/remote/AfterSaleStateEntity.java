/*
 * Holds an after-sale record in two parts under info. str carries the application fields,
 * including the back_photo list. list carries the order fields that
 * AfterSaleApplicationEntity.InfoBean also has, except order_sn, create_time and addr. Every field
 * is read through a getter only.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：售后详情实体类（str 为申请信息，list 为订单信息）
 * </p>
 */
public class AfterSaleStateEntity {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private StrBean str;
        /**
         * A single ListBean object, not a collection, despite its name.
         */
        private ListBean list;

        public StrBean getStr() {
            return str;
        }

        public ListBean getList() {
            return list;
        }

        /**
         * Application side of the record. Every field here is a String except back_photo.
         */
        public static class StrBean {
            private String order_sn;
            private String create_time;
            private String back_num;
            private String back_type;
            private String back_reason;
            private String back_explain;
            /**
             * The only list-valued field. It stays null if never filled, so callers need a null
             * check before iterating.
             */
            private List<String> back_photo;
            private String refuse;
            private String agree;
            private String refund;
            private String finish;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getBack_num() {
                return back_num;
            }

            public String getBack_type() {
                return back_type;
            }

            public String getBack_reason() {
                return back_reason;
            }

            public String getBack_explain() {
                return back_explain;
            }

            public List<String> getBack_photo() {
                return back_photo;
            }

            public String getRefuse() {
                return refuse;
            }

            public String getAgree() {
                return agree;
            }

            public String getRefund() {
                return refund;
            }

            public String getFinish() {
                return finish;
            }
        }

        /**
         * Same names and types as AfterSaleApplicationEntity.InfoBean, minus order_sn, create_time
         * and addr.
         */
        public static class ListBean {
            private String hotel_name;
            private String photo;
            private String title;
            /**
             * An int, so it reads 0 when never set, while the String fields read null.
             */
            private int breakfast;
            private String stime;
            private String ltime;
            private String time_num;
            private String num;
            private String amount;
            private String price;

            public String getHotel_name() {
                return hotel_name;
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
}
