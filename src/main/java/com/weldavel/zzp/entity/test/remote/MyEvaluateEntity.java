/*
 * Defines read-only shapes for the user's hotel reviews: the reviewer's profile strings, and per
 * review its text, time, hotel photo and name, title, amount and score. InfoBean holds no fields
 * and only groups both shapes. Every value is a String and stays null when never filled.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 我的酒店评价
 */
public class MyEvaluateEntity extends BaseRemote {

    public static class InfoBean {

        public static class UserInfoBean {
            private String face;
            private String icon;
            private String nickname;
            private String rank_name;

            public String getFace() {
                return face;
            }

            public String getIcon() {
                return icon;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRank_name() {
                return rank_name;
            }
        }

        public static class ListBean {
            private String content;
            private String create_time;
            private String hotel_photo;
            private String hotel_name;
            private String title;
            /**
             * amount and score are text, not numbers, so a missing key gives null rather than 0;
             * parse them before comparing, for example Double.parseDouble("4.5") gives 4.5.
             */
            private String amount;
            private String score;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getHotel_photo() {
                return hotel_photo;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
