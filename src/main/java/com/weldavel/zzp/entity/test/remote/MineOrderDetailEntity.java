/*
 * Holds the full detail of one order in a single InfoBean. It covers order ids and status codes,
 * hotel and room data with coordinates, stay times and counts, guest contact, price and fee
 * values, timestamps, flat invoice fields, the per-date price list and a ConsList of GoodPrice
 * entries. The class does not extend BaseRemote, and nothing here writes a field, so each getter
 * returns null, 0 or 0.0 until the fields are filled from outside. Callers read down from
 * getInfo(), for example getInfo().getConsList().getList() for the goods entries.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：订单详情实体类
 * </p>
 */
public class MineOrderDetailEntity {
    /**
     * Null until set, and any chained call such as getInfo().getOrder_sn() then throws
     * NullPointerException.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_id;
        private String order_sn;
        /**
         * order_status, refund_status and comment_status are text codes, so compare them with
         * equals, not ==.
         */
        private String order_status;
        private String refund_status;
        private String comment_status;
        private String online_out;
        private String hotel_id;
        private String hotel_name;
        private String addr;
        private String tel;
        /**
         * lng and lat are coordinates kept as text; parse them before any numeric use.
         */
        private String lng;
        private String lat;
        private String photo;
        private String comment_score;
        private String comment_score_desc;
        private String room_id;
        private String room_photo;
        private String title;
        private String bed_type;
        /**
         * breakfast and price_id are ints, so an unset value reads 0 rather than null and cannot
         * be told apart from a real 0.
         */
        private int breakfast;
        private int price_id;
        private String price_name;
        /**
         * stime, ltime, in_time and out_time are four separate text values; nothing here links
         * them or checks their order.
         */
        private String stime;
        private String ltime;
        private String in_time;
        private String out_time;
        /**
         * time_num and num are counts kept as text.
         */
        private String time_num;
        private String num;
        private String name;
        private String mobile;
        private String note;
        /**
         * price is text while hotel_price is a double. The fee values that follow, from
         * user_pay_fee to amount, are also text, so combining any of them needs parsing first, and
         * nothing here checks that they add up.
         */
        private String price;
        private double hotel_price;
        private String user_pay_fee;
        private String coupon;
        private String post_fee;
        private String amount;
        /**
         * create_time through checkin_time are text timestamps with no parsing here.
         */
        private String create_time;
        private String reserve_time;
        private String confirm_time;
        private String checkin_time;
        /**
         * Reads 0 when unset. The invoice fields after it form one flat set, unlike the nested
         * invoice beans in HotelDetailOrderEntity.
         */
        private int invoice_id;
        private String invoice_type;
        private String invoice_name;
        private String tax_code;
        private String bill_name;
        private String other_name;
        private String email;
        private String send_type;
        /**
         * Each PriceList pairs a date with a price, both as text; the list is null unless filled.
         */
        private List<PriceList> price_list;
        /**
         * A single object despite the name; it can be null, so check it before calling getList().
         */
        private ConsList consList;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getComment_status() {
            return comment_status;
        }

        public String getOnline_out() {
            return online_out;
        }

        public String getHotel_id() {
            return hotel_id;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getAddr() {
            return addr;
        }

        public String getTel() {
            return tel;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public String getPhoto() {
            return photo;
        }

        public String getComment_score() {
            return comment_score;
        }

        public String getComment_score_desc() {
            return comment_score_desc;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_photo() {
            return room_photo;
        }

        public String getTitle() {
            return title;
        }

        public String getBed_type() {
            return bed_type;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public int getPrice_id() {
            return price_id;
        }

        public String getPrice_name() {
            return price_name;
        }

        public String getStime() {
            return stime;
        }

        public String getLtime() {
            return ltime;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getOut_time() {
            return out_time;
        }

        public String getTime_num() {
            return time_num;
        }

        public String getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNote() {
            return note;
        }

        public String getPrice() {
            return price;
        }

        public double getHotel_price() {
            return hotel_price;
        }

        public String getUser_pay_fee() {
            return user_pay_fee;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getPost_fee() {
            return post_fee;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReserve_time() {
            return reserve_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public String getCheckin_time() {
            return checkin_time;
        }

        public int getInvoice_id() {
            return invoice_id;
        }

        public String getInvoice_type() {
            return invoice_type;
        }

        public String getInvoice_name() {
            return invoice_name;
        }

        public String getTax_code() {
            return tax_code;
        }

        public String getBill_name() {
            return bill_name;
        }

        public String getOther_name() {
            return other_name;
        }

        public String getEmail() {
            return email;
        }

        public String getSend_type() {
            return send_type;
        }

        /**
         * Returns the held list, not a copy.
         */
        public List<PriceList> getPrice_list() {
            return price_list;
        }

        public ConsList getConsList() {
            return consList;
        }

        public static class PriceList {
            private String date;
            private String price;

            public String getDate() {
                return date;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Groups GoodPrice entries with total_price, a note and a photo. total_price is a double
         * that arrives as given; it is not computed from the entries here.
         */
        public static class ConsList {
            private List<GoodPrice> list;
            private double total_price;
            private String note;
            private String photo;

            public List<GoodPrice> getList() {
                return list;
            }

            public double getTotal_price() {
                return total_price;
            }

            public String getNote() {
                return note;
            }

            public String getPhoto() {
                return photo;
            }

            /**
             * name, price and number are all text, so a line total needs both parsed first; for
             * example, price "12.5" and number "2" give 25.0.
             */
            public static class GoodPrice {
                private String name;
                private String price;
                private String number;

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getNumber() {
                    return number;
                }
            }
        }
    }
}
