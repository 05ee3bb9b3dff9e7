/*
 * A flat list of rows that pair an amount with a time, both Strings; getInfo returns the stored
 * list itself, so edits to it change this object.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 佣金支出（提现记录）
 */
public class CommissionExpendEntity extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String cash_money;
        private String create_time;

        public String getCash_money() {
            return cash_money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
