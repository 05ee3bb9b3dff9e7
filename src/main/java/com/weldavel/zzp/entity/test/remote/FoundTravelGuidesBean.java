/*
 * info carries title and details text plus two lists: top_list of TopListBean rows and post_list
 * of PostListBean rows. Both row classes key their items by a String post_id, and any list the
 * response omits comes back as null.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：旅游攻略列表（头部推荐 + 精选攻略）
 * </p>
 */
public class FoundTravelGuidesBean extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String details;
        private List<TopListBean> top_list;
        private List<PostListBean> post_list;

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public List<TopListBean> getTop_list() {
            return top_list;
        }

        public List<PostListBean> getPost_list() {
            return post_list;
        }

        /**
         * 头部推荐
         */
        public static class TopListBean {
            private String post_id;
            /**
             * Top rows keep their image in photo while PostListBean uses pic, so code that shows
             * both must read different getters.
             */
            private String photo;
            /**
             * tag is a list of plain Strings that may be null, and it is returned without a copy.
             */
            private List<String> tag;

            public String getPost_id() {
                return post_id;
            }

            public String getPhoto() {
                return photo;
            }

            public List<String> getTag() {
                return tag;
            }
        }

        /**
         * 精选攻略
         */
        public static class PostListBean {
            private String post_id;
            private String pic;
            private String city_name;
            private String title;
            private String face;
            /**
             * zan_num and views are counts stored as text; parse them before comparing, since "10"
             * sorts before "9" as a String.
             */
            private String zan_num;
            private String views;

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

            public String getFace() {
                return face;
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
