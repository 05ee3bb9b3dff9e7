/*
 * Maps the result of a sign-in. getInfo returns one InfoBean with day and text strings, an int
 * type, a sign count, a rule string, and year, mouth and days values.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 签到
 */
public class SignBean extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String day;
        private String text;
        /**
         * The only int field here, so it reads 0 when never set, while the string fields read
         * null.
         */
        private int type;
        private String sign_count;
        private String int_rule;
        private String year;
        private String mouth;
        private String days;

        public String getDay() {
            return day;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getSign_count() {
            return sign_count;
        }

        public String getInt_rule() {
            return int_rule;
        }

        public String getYear() {
            return year;
        }

        public String getMouth() {
            return mouth;
        }

        public String getDays() {
            return days;
        }
    }
}
