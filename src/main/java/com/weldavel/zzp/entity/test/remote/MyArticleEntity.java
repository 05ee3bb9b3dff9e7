/*
 * Defines read-only shapes for the user's own articles: a user shape holding only face, and an
 * article shape with picture, city id, title and two counters, all as strings.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 我的文章
 */
public class MyArticleEntity extends BaseRemote {

    public static class InfoBean {

        public static class UserInfoBean {
            private String face;

            public String getFace() {
                return face;
            }
        }

        public static class ListBean {
            private String pic;
            private String city_id;
            private String title;
            /**
             * Counters arrive as text, so numeric use needs Integer.parseInt, which throws
             * NumberFormatException on null or non-digit input; for example, parseInt("12") gives
             * 12.
             */
            private String zan_num;
            private String views;

            public String getPic() {
                return pic;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getTitle() {
                return title;
            }

            public String getZan_num() {
                return zan_num;
            }

            public String getViews() {
                return views;
            }
        }
    }
}
