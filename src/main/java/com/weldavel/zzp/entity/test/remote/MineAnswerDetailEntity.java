/*
 * Holds one answered question together with my answer. The question is reached as
 * entity.getInfo().getInfo() and the answer as entity.getInfo().getList(). InfoBeanX is only the
 * wrapper: InfoBean carries the question's post data, counts, author details and tags, and
 * ListBean carries one answer's author details and text. All fields are read-only and start as
 * null.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我回答过的问题和我的回答
 */
public class MineAnswerDetailEntity extends BaseRemote {
    /**
     * If this is null, every chained call such as getInfo().getList() throws NullPointerException.
     */
    private InfoBeanX info;

    public InfoBeanX getInfo() {
        return info;
    }

    public static class InfoBeanX {
        //被回答的问题
        private InfoBean info;
        //我的回答
        private ListBean list;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Returns a single ListBean despite the name, so there is no collection to iterate.
         */
        public ListBean getList() {
            return list;
        }
    }

    public static class InfoBean {
        private String post_id;
        private String title;
        private String create_time;
        /**
         * reply_num and views are counts kept as text; parse them before comparing or adding.
         */
        private String reply_num;
        private String views;
        private String account;
        private String rank_name;
        private String city_id;
        private String face;
        private String icon;
        private String details;
        /**
         * Stays null unless filled, so check it before iterating.
         */
        private List<String> tag;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getViews() {
            return views;
        }

        public String getAccount() {
            return account;
        }

        public String getRank_name() {
            return rank_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getFace() {
            return face;
        }

        public String getIcon() {
            return icon;
        }

        public String getDetails() {
            return details;
        }

        public List<String> getTag() {
            return tag;
        }
    }

    /**
     * Shares account, rank_name, create_time, face and icon with InfoBean but is a separate type,
     * with contents in place of the post data.
     */
    public static class ListBean {
        private String account;
        private String rank_name;
        private String create_time;
        private String face;
        private String icon;
        private String contents;

        public String getAccount() {
            return account;
        }

        public String getRank_name() {
            return rank_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFace() {
            return face;
        }

        public String getIcon() {
            return icon;
        }

        public String getContents() {
            return contents;
        }
    }
}
