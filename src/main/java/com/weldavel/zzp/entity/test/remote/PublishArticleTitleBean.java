/*
 * Holds a guide's title, tag, cover picture and city inside a serializable wrapper. Title, tag and
 * pic have setters so they can be edited in place, while city_name and city_id can only be read.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;

/**
 * 攻略的标题和封面
 */
public class PublishArticleTitleBean extends BaseRemote implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Also implements Serializable, because serializing the outer object writes this field and
     * would otherwise fail with NotSerializableException.
     */
    public static class InfoBean implements Serializable {
        private String title;
        private String tag;
        private String pic;
        private String city_name;
        private String city_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCity_id() {
            return city_id;
        }
    }
}
