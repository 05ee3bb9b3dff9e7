/*
 * Defines read-only shapes for replies to the user's questions: one for the replying user's
 * profile strings, and one for each reply's time, title, text and post id. InfoBean declares no
 * fields itself and only encloses these two types. There are no constructors or setters, so every
 * field stays null until it is filled from outside the class.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 我的问题回复
 */
public class MyAnswerEntity extends BaseRemote {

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
            private String create_time;
            private String title;
            private String contents;
            /**
             * The post id is text; compare it with equals, since == on two Strings tests identity,
             * not content.
             */
            private String post_id;

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getContents() {
                return contents;
            }

            public String getPost_id() {
                return post_id;
            }
        }
    }
}
