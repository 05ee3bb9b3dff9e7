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

        public static class SpecialInvoiceBean extends CommonInvoiceBean {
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
