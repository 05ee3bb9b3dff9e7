/*
 * Holds one invoice record: title, tax and bank details, recipient and mailing address, type and
 * status, all as public mutable fields with no accessors.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;

/**
 * Java serialization covers all these fields; with no serialVersionUID declared, adding or
 * removing fields changes the computed one.
 */
public class InvoiceEntity implements Serializable {

    public String invoice_id;
    public String user_id;
    public String invoice_name;//抬头
    public String address;//地址
    public String email;
    public String mobile;//收件人手机

    public String bank;//开户行
    public String company_address;//公司地址
    public String invoice_recipients;//收件人
    public String company_card;//公司银行卡号
    public String company_tell;//公司电话
    public String invoice_type;//发票类型
    public String tax_code;//纳税人识别号

    public String province;
    public String city;
    public String district;
    public String county;
    public String cityAddress;
    public String status;

    public String credit_code;//统一信用代码
    public String server_project;//服务项目
    public String create_time;
    public int type;
    public boolean isMail;//是否邮寄
}
