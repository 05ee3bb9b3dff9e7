/*
 * Read-only list of img, content and title items under the inherited envelope; it has the same
 * fields as ContentTuwenBean but no setters, so items cannot be edited in place.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 草稿的图文内容
 */
public class DraftTuwenBean extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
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
