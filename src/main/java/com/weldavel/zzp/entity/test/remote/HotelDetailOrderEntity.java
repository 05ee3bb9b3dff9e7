/*
 * Carries the data needed before a hotel booking: one InfoBean with the room title, prices, the
 * per-night price list and the previously used common and special invoice details. The outer
 * entity exposes only info. InfoBean exposes its plain values, the list of PriceListBean entries
 * and the two invoice beans, all through getters alone. Nothing here assigns a field, so each
 * getter returns null, 0 or 0.0 until the fields are filled from outside.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 功能描述：预订前的订单信息（房型、价格、每晚价格、上次的发票信息）
 * </p>
 */
public class HotelDetailOrderEntity extends BaseRemote {

    /**
     * Null until set from outside, so a chained call such as getInfo().getTitle() then throws
     * NullPointerException.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * InfoBean and its nested beans implement Serializable, so an InfoBean can be serialized on
     * its own, but that succeeds only if the List instance held in price_list is serializable too.
     */
    public static class InfoBean implements Serializable {
        private String title;
        /**
         * price and money are text, so any arithmetic on them needs parsing first, while
         * hotel_price is already a double.
         */
        private String price;
        private String money;
        /**
         * An int, so it reads 0 when unset rather than null.
         */
        private int sku;
        private String price_name;
        private double hotel_price;
        /**
         * Each entry holds a date and a price, both as text; the list stays null unless filled, so
         * check it before iterating.
         */
        private List<PriceListBean> price_list;
        private CommonInvoiceBean common_invoice;
        /**
         * A bean separate from common_invoice; it also carries every common field through
         * inheritance.
         */
        private SpecialInvoiceBean special_invoice;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }

        public int getSku() {
            return sku;
        }

        public String getPrice_name() {
            return price_name;
        }

        public double getHotel_price() {
            return hotel_price;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public List<PriceListBean> getPrice_list() {
            return price_list;
        }

        public CommonInvoiceBean getCommon_invoice() {
            return common_invoice;
        }

        public SpecialInvoiceBean getSpecial_invoice() {
            return special_invoice;
        }

        //每晚价格
        public static class PriceListBean implements Serializable {
            private String date;
            private String price;

            public String getDate() {
                return date;
            }

            public String getPrice() {
                return price;
            }
        }

        //普通发票
        public static class CommonInvoiceBean implements Serializable {
            private String invoice_name;
            private String tax_code;
            private String email;
            private String name;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;

            public String getInvoice_name() {
                return invoice_name;
            }

            public String getTax_code() {
                return tax_code;
            }

            public String getEmail() {
                return email;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }

        //专业发票
        public static class SpecialInvoiceBean extends CommonInvoiceBean {
            /**
             * These four company fields sit on top of every field and getter inherited from
             * CommonInvoiceBean, so one object holds the full set of values for this invoice kind.
             */
            private String bank;
            private String company_card;
            private String company_tell;
            private String company_address;

            public String getBank() {
                return bank;
            }

            public String getCompany_card() {
                return company_card;
            }

            public String getCompany_tell() {
                return company_tell;
            }

            public String getCompany_address() {
                return company_address;
            }
        }
    }
}
