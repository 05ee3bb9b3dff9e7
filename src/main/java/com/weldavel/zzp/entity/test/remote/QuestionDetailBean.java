/*
 * Maps a question's detail page: the question with its author, counters, share link, city, text
 * and tags, plus the list of answers made of picture-and-text paragraphs. getInfo returns the
 * single InfoBean. Its getList gives the answers, and each answer's getContent gives its
 * paragraphs. The outer class and every nested type implement Serializable, so serializing the
 * outer object also writes the nested ones. No field has a setter, so all values are null until
 * filled from outside.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 功能描述：问答详情（整个对象随 Intent 传给回复详情页，所以可序列化）
 * </p>
 */
public class QuestionDetailBean extends BaseRemote implements Serializable {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Must be Serializable as well, because serializing the outer object writes this field; any
     * nested type lacking the interface throws NotSerializableException.
     */
    public static class InfoBean implements Serializable {
        private String post_id;
        private String title;
        private String create_time;
        private String reply_num;
        private String views;
        private String collect_num;
        private String share_url;
        private String pic;
        /**
         * The author's face, icon, nickname and rank_name sit directly on this object, whereas
         * MyAnswerEntity groups the same four names in a UserInfoBean.
         */
        private String face;
        private String icon;
        private String nickname;
        private String rank_name;
        private String city_name;
        private String details;
        /**
         * Null when never filled; the runtime list type must also be serializable for the
         * enclosing object to serialize.
         */
        private List<String> tag;
        /**
         * Each answer is a ListBean; iterate only after a null check.
         */
        private List<ListBean> list;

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

        public String getCollect_num() {
            return collect_num;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getPic() {
            return pic;
        }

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

        public String getCity_name() {
            return city_name;
        }

        public String getDetails() {
            return details;
        }

        public List<String> getTag() {
            return tag;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 回答
         */
        public static class ListBean implements Serializable {
            private String reply_id;
            private String nickname;
            private String face;
            private String icon;
            private String time;
            /**
             * reply_count is text, so parse it before comparing, for example Integer.parseInt("0")
             * gives 0.
             */
            private String reply_count;
            /**
             * "0" 不是自己的回答
             */
            private String id_delete;
            /**
             * "0" 不显示"查看全部"
             */
            private String pack;
            private List<ContentBean> content;

            public String getReply_id() {
                return reply_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFace() {
                return face;
            }

            public String getIcon() {
                return icon;
            }

            public String getTime() {
                return time;
            }

            public String getReply_count() {
                return reply_count;
            }

            /**
             * Test with "0".equals(getId_delete()), which returns false for null instead of
             * throwing NullPointerException.
             */
            public String getId_delete() {
                return id_delete;
            }

            /**
             * Same "0" check as id_delete; a null pack does not equal "0" under equals, so decide
             * separately how to treat it.
             */
            public String getPack() {
                return pack;
            }

            /**
             * Paragraphs in list order; each one can supply an image, text or title.
             */
            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * 回答的图文段落
             */
            public static class ContentBean implements Serializable {
                /**
                 * The three fields are independent and each can be null, so render only the parts
                 * that are present.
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
        }
    }
}
