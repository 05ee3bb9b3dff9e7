/*
 * Maps the user's published questions or answers. getInfo returns the wrapper with two totals and
 * the item list, and each item holds a post id, title, time, counters, answer text and image
 * strings. No field has a setter, so every value comes from whatever fills the object from
 * outside.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我的提问、我的回答
 */
public class MyPublishQuestionBean extends BaseRemote {
    /**
     * Null until filled, so check getInfo() before reaching the list.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String article_count;
        private String comments_count;
        /**
         * Null when never filled; check it before iterating or calling size().
         */
        private List<ListBean> list;

        public String getArticle_count() {
            return article_count;
        }

        public String getComments_count() {
            return comments_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String post_id;
            private String title;
            private String create_time;
            private String reply_num;
            private String views;
            //回答内容，自己的提问没有
            private String contents;
            /**
             * Can be null for an item without images, so treat null and empty alike when laying
             * out images.
             */
            private List<String> img_list;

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

            public String getContents() {
                return contents;
            }

            public List<String> getImg_list() {
                return img_list;
            }
        }
    }
}
