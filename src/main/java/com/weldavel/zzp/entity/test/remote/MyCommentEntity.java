/*
 * Defines read-only shapes for comments on the user's articles: the commenter's four profile
 * strings, and per comment its time, text, picture and a title. InfoBean only encloses the two
 * shapes and holds no data of its own. Fields are never assigned inside the class, so each reads
 * null until it is filled from outside.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 我的文章评论
 */
public class MyCommentEntity extends BaseRemote {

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
            /**
             * create_time is kept as text, so ordering comments by time means parsing it in
             * whatever format the source uses; plain string order matches time order only for
             * fixed-width formats.
             */
            private String create_time;
            private String contents;
            private String pic;
            private String title;

            public String getCreate_time() {
                return create_time;
            }

            public String getContents() {
                return contents;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
