/*
 * Holds a list of message entries. Each InfoBean carries a read flag, cate_id, po_id and re_id,
 * profile, nickname and head_pic, a title, the contents and a creation time. Every field is
 * read-only except has_read, which setHas_read can change on an entry that is already loaded.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 消息列表
 */
public class MessageEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * An int rather than a boolean; it reads 0 when unset, and the shown code does not
         * restrict which values it holds.
         */
        private int has_read;
        private String cate_id;
        private String po_id;
        private String re_id;
        private String profile;
        private String nickname;
        private String contents;
        private String title;
        private String create_time;
        private String head_pic;

        public int getHas_read() {
            return has_read;
        }

        /**
         * Overwrites the flag with whatever int is given.
         */
        public void setHas_read(int has_read) {
            this.has_read = has_read;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getPo_id() {
            return po_id;
        }

        public String getRe_id() {
            return re_id;
        }

        public String getProfile() {
            return profile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContents() {
            return contents;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
