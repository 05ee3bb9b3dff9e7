/*
 * Holds the filter options for the hotel list inside one InfoBean: business areas, each a
 * business_id and business_name, and hotel types, each a cate_id and title. All ids are kept as
 * text, and every field is read-only and null until filled.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：酒店列表筛选条件（商圈、酒店类型）
 * </p>
 */
public class HotelListSelectEntity extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<AreaBean> area;
        private List<HotelTypeBean> hotel_type;

        /**
         * Returns the held list, not a copy.
         */
        public List<AreaBean> getArea() {
            return area;
        }

        public List<HotelTypeBean> getHotel_type() {
            return hotel_type;
        }

        public static class AreaBean {
            private String business_id;
            private String business_name;

            public String getBusiness_id() {
                return business_id;
            }

            public String getBusiness_name() {
                return business_name;
            }
        }

        public static class HotelTypeBean {
            private String cate_id;
            private String title;

            public String getCate_id() {
                return cate_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
