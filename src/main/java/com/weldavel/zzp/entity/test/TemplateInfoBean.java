/*
 * Holds invoice template data behind getters only, in one info object. It carries invoice_name,
 * tax_code, email, name, mobile, province, city and address as Strings. bank, company_card,
 * company_tell and company_address are typed Object.
 */
package com.weldavel.zzp.entity.test;

/**
 * <p>
 * 功能描述：发票模板实体类
 * </p>
 */
public class TemplateInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String invoice_name;
        private String tax_code;
        private String email;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String address;
        /**
         * Typed Object, so callers must cast or convert these four values before use.
         */
        private Object bank;
        private Object company_card;
        private Object company_tell;
        private Object company_address;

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

        public String getAddress() {
            return address;
        }

        public Object getBank() {
            return bank;
        }

        public Object getCompany_card() {
            return company_card;
        }

        public Object getCompany_tell() {
            return company_tell;
        }

        public Object getCompany_address() {
            return company_address;
        }
    }
}
