/*
 * Bundles an order id with its common and special invoice data in a serializable object; getInfo
 * returns the InfoBean holding all three.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;

/**
 * <p>
 * 功能描述：补开发票所需的订单与常用发票信息，经 Intent 传给 OrderTimeInvoiceActivity
 * </p>
 */
public class ReservationInvoiceCalEntity implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String order_id;
        private CommonInvoiceBean common_invoice;
        private SpecialInvoiceBean special_invoice;

        public String getOrder_id() {
            return order_id;
        }

        public CommonInvoiceBean getCommon_invoice() {
            return common_invoice;
        }

        public SpecialInvoiceBean getSpecial_invoice() {
            return special_invoice;
        }

        /** 字段同订单里的常用发票、专用发票 */
        public static class CommonInvoiceBean extends HotelDetailOrderEntity.InfoBean.CommonInvoiceBean {
        }

        /**
         * Adds no fields. Because InfoBean is Serializable and holds both subclasses, their
         * inherited state must be serializable through the HotelDetailOrderEntity types, or
         * writing InfoBean fails.
         */
        public static class SpecialInvoiceBean extends HotelDetailOrderEntity.InfoBean.SpecialInvoiceBean {
        }
    }
}
