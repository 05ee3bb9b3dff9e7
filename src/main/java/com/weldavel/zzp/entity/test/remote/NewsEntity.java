/*
 * Maps a list of scenic-spot news items; info is the list itself rather than a wrapper object, so
 * getInfo returns the items directly.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：景点资讯列表
 * </p>
 */
public class NewsEntity extends BaseRemote {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String post_id;
        private String title;
        private String pic;
        /**
         * View count as text; parse it before numeric use.
         */
        private String views;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getViews() {
            return views;
        }
    }
}
