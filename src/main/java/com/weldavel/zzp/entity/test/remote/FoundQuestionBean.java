/*
 * info wraps one list of ListBean rows; each row carries its own fields, plus rep_content and
 * rep_img for a single answer, and a tag list. Every field is read-only here and stays null when
 * the response lacks it.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：问答列表
 * </p>
 */
public class FoundQuestionBean extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String post_id;
            private String title;
            private String city_name;
            private String nickname;
            private String face;
            /**
             * reply_num and views are numeric text; parse them before arithmetic and guard against
             * null.
             */
            private String reply_num;
            private String views;
            private String details;
            /**
             * 第一条回答的文字和图片
             */
            private String rep_content;
            /**
             * rep_img is one String, not a list, so at most one image comes with the answer text.
             */
            private String rep_img;
            /**
             * tag may be null or empty; getTag returns the stored list, so changes to it show up
             * in this row.
             */
            private List<String> tag;

            public String getPost_id() {
                return post_id;
            }

            public String getTitle() {
                return title;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFace() {
                return face;
            }

            public String getReply_num() {
                return reply_num;
            }

            public String getViews() {
                return views;
            }

            public String getDetails() {
                return details;
            }

            public String getRep_content() {
                return rep_content;
            }

            public String getRep_img() {
                return rep_img;
            }

            public List<String> getTag() {
                return tag;
            }
        }
    }
}
