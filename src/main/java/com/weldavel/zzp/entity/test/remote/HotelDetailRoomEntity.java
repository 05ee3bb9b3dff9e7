/*
 * Holds a room's detail data: one InfoBean with policy entries, facility entries and a list of
 * image strings in atlas. PolicyBean and FacilitiesBean share the same title and content shape but
 * are separate types. The class does not extend BaseRemote, none of its beans implement
 * Serializable, and every field is read-only through getters.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：房间详情（政策、设施、图片）
 * </p>
 */
public class HotelDetailRoomEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<PolicyBean> policy;
        private List<FacilitiesBean> facilities;
        private List<String> atlas;

        public List<PolicyBean> getPolicy() {
            return policy;
        }

        public List<FacilitiesBean> getFacilities() {
            return facilities;
        }

        public List<String> getAtlas() {
            return atlas;
        }

        public static class PolicyBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class FacilitiesBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
