/*
 * Holds a travel guide's detail reply as plain data: one InfoBean with the header fields (author,
 * city, time, counters, share link), a tag list, an ordered list of image-and-text sections, and a
 * list of comments. Nothing in these classes assigns the fields except the three setters, so every
 * other value is filled from outside and may be null. The setters cover only the like count, like
 * flag and collect flag, so a screen can update those three in place after a toggle without
 * reloading the whole guide.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：攻略详情（头部信息、图文、评论列表）
 * </p>
 */
public class TravelGuideBean extends BaseRemote {

    /**
     * Stays null until something fills it; getInfo returns it unchanged, so callers must handle a
     * missing info block.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Header block plus the three lists; tag, details and list are never initialized here, so an
     * absent list reads as null rather than empty.
     */
    public static class InfoBean {
        private String post_id;
        private String title;
        private String pic;
        private String share_url;
        private String face;
        private String nickname;
        private String rank_name;
        private String city_name;
        private String create_time;
        /**
         * Counts such as reply_num, collect_num and views are kept as text and must be parsed
         * before any arithmetic.
         */
        private String reply_num;
        private String collect_num;
        private String views;
        /**
         * 点赞数，数字字符串
         */
        private String zan_num;
        /**
         * "0" 未赞，"1" 已赞
         */
        private String is_zan;
        /**
         * "0" 未收藏，"1" 已收藏
         */
        private String is_collect;
        private List<String> tag;
        private List<DetailsBean> details;
        private List<ListBean> list;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRank_name() {
            return rank_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public String getViews() {
            return views;
        }

        public String getZan_num() {
            return zan_num;
        }

        /**
         * Paired with setIs_zan to mirror a like locally, e.g. is_zan "0" with zan_num "12"
         * becomes "1" with "13"; the class itself does no arithmetic and no consistency check.
         */
        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public String getIs_collect() {
            return is_collect;
        }

        /**
         * Accepts any string unchecked; only "0" and "1" are given a meaning by the field note.
         */
        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public List<String> getTag() {
            return tag;
        }

        /**
         * Returns the stored list object itself, so a caller that changes it changes what later
         * reads see.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 图文段落
         */
        public static class DetailsBean {
            /**
             * One section of the guide body: any of image, text and title may be null.
             */
            private String img;
            private String content;
            private String title;

            public String getImg() {
                return img;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * 评论
         */
        public static class ListBean {
            /**
             * reply_id identifies the comment, and reply_count is the number of replies as text.
             */
            private String reply_id;
            private String nickname;
            private String face;
            private String time;
            private String content;
            private String reply_count;
            /**
             * "0" 不是自己的评论
             */
            private String id_delete;

            public String getReply_id() {
                return reply_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFace() {
                return face;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public String getReply_count() {
                return reply_count;
            }

            /**
             * Only "0" has a documented meaning; any other value is passed through as-is.
             */
            public String getId_delete() {
                return id_delete;
            }
        }
    }
}
