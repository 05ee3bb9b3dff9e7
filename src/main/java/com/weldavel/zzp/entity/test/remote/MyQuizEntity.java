/*
 * Defines read-only shapes for the user's questions: the asker's face and nickname, and per
 * question its title, image, city id and two counters. InfoBean carries no data and only encloses
 * the two shapes.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 我的提问
 */
public class MyQuizEntity extends BaseRemote {

    public static class InfoBean {

        public static class UserInfoBean {
            private String face;
            private String nickname;

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class ListBean {
            private String title;
            private String img;
            private String city_id;
            /**
             * Counters are strings; Integer.parseInt("3") gives 3, while a null value throws
             * NumberFormatException.
             */
            private String reply_num;
            private String views;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getReply_num() {
                return reply_num;
            }

            public String getViews() {
                return views;
            }
        }
    }
}
