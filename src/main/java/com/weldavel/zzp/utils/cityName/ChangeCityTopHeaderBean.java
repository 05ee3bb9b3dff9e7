/*
 * Holds one mutable text value for a city picker header; setTxt returns the same object so calls
 * can chain.
 */
package com.weldavel.zzp.utils.cityName;

public class ChangeCityTopHeaderBean {
    private String txt;

    public ChangeCityTopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public ChangeCityTopHeaderBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }
}
