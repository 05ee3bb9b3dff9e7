/*
 * info pairs one TopBean with a list of ListBean replies. The two classes have overlapping fields
 * but are separate types, so code that renders both must map them separately, and either part is
 * null when the response lacks it.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：攻略评论的回复详情
 * </p>
 */
public class GuidesReplyDetailBean extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private TopBean top;
        private List<ListBean> list;

        public TopBean getTop() {
            return top;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 被回复的评论
         */
        public static class TopBean {
            /**
             * face and icon are two separate image Strings; of the two, only face also appears on
             * ListBean.
             */
            private String face;
            private String icon;
            private String nickname;
            private String content;
            /**
             * time stays the text that was received; it is never parsed into a date.
             */
            private String time;

            public String getFace() {
                return face;
            }

            public String getIcon() {
                return icon;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * 回复
         */
        public static class ListBean {
            /**
             * reply_id is the String key of a reply; TopBean has no id field.
             */
            private String reply_id;
            /**
             * Each reply carries two nickname fields, post_nickname and reply_nickname, and either
             * may be null.
             */
            private String post_nickname;
            private String reply_nickname;
            private String face;
            private String content;
            private String time;
            /**
             * "0" 不是自己的回复
             */
            private String id_delete;

            public String getReply_id() {
                return reply_id;
            }

            public String getPost_nickname() {
                return post_nickname;
            }

            public String getReply_nickname() {
                return reply_nickname;
            }

            public String getFace() {
                return face;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            /**
             * Compare the result as text with "0".equals(getId_delete()); calling equals on a null
             * value throws.
             */
            public String getId_delete() {
                return id_delete;
            }
        }
    }
}
