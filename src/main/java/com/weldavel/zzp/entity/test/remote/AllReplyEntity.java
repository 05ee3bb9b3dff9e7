/*
 * Holds a list of reply entries on top of the inherited status and message; nothing in this class
 * sets the list, so it stays null until something outside fills it.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：文章的全部评论
 * </p>
 */
public class AllReplyEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String nickname;
        private String create_time;
        /**
         * 评论内容（HTML）
         */
        private String contents;

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContents() {
            return contents;
        }
    }
}
