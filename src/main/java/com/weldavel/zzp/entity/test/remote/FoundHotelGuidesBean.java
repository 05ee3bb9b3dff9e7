/*
 * info splits into top_list, built from TopListBean, and post_list, built from PostListBean; the
 * two row classes share most fields, but TopListBean adds counts and a tag list. Both lists come
 * back by reference and are null when the response omits them.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：酒店攻略列表（卡片推荐 + 攻略列表）
 * </p>
 */
public class FoundHotelGuidesBean extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<TopListBean> top_list;
        private List<PostListBean> post_list;

        public List<TopListBean> getTop_list() {
            return top_list;
        }

        public List<PostListBean> getPost_list() {
            return post_list;
        }

        /**
         * 卡片推荐
         */
        public static class TopListBean {
            /**
             * post_id is a String key present in both row classes; nothing here removes a post
             * that appears in both lists.
             */
            private String post_id;
            private String pic;
            private String face;
            private String nickname;
            private String city_name;
            private String hotel_name;
            /**
             * zan_num, reply_num and views are counts held as Strings; parse them before sorting,
             * since text comparison puts "10" before "9".
             */
            private String zan_num;
            private String reply_num;
            private String views;
            private String title;
            /**
             * tag is a list of plain Strings that may be null as well as empty, and getTag returns
             * the stored list itself.
             */
            private List<String> tag;

            public String getPost_id() {
                return post_id;
            }

            public String getPic() {
                return pic;
            }

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getZan_num() {
                return zan_num;
            }

            public String getReply_num() {
                return reply_num;
            }

            public String getViews() {
                return views;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getTag() {
                return tag;
            }
        }

        /**
         * 攻略列表
         */
        public static class PostListBean {
            /**
             * PostListBean has the same post_id, pic, face, nickname, title, hotel_name and
             * city_name fields as TopListBean but none of the counts or tags, so turning one into
             * the other drops those values.
             */
            private String post_id;
            private String pic;
            private String face;
            private String nickname;
            private String title;
            private String hotel_name;
            private String city_name;

            public String getPost_id() {
                return post_id;
            }

            public String getPic() {
                return pic;
            }

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTitle() {
                return title;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
