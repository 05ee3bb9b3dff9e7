/*
 * Maps the user's published travel or hotel guides, either articles or comments. getInfo gives the
 * two totals and the item list. Each item holds a post id, picture, city name, title, time,
 * counters and optional comment contents.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我发布的旅游攻略、酒店攻略（文章或评论）
 */
public class MyPublishTravelGuidesBean extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String article_count;
        private String comments_count;
        /**
         * Stays null if never filled, so check it before iterating.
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
            private String pic;
            private String city_name;
            private String title;
            private String create_time;
            private String reply_num;
            private String views;
            //评论内容，自己的文章没有
            private Object contents;

            public String getPost_id() {
                return post_id;
            }

            public String getPic() {
                return pic;
            }

            public String getCity_name() {
                return city_name;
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

            public Object getContents() {
                return contents;
            }
        }
    }
}
