/*
 * info gathers a banner list, a single ImgBean, a theme string, four lists of named city entries
 * and a hotel list. Each getter returns the stored object or list as is, and returns null when it
 * is absent. The four city classes implement Serializable, while the other nested classes do not.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 功能描述：首页数据（轮播、广告、主题城市、推荐酒店）
 * </p>
 */
public class HomeEntity extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<BannerBean> banner;
        /**
         * img is a single ImgBean rather than a list, unlike banner, even though both row classes
         * hold only a photo String.
         */
        private ImgBean img;
        private String theme;
        private List<CoastalCityBean> coastal_city;
        private List<HistoricalCultureBean> historical_culture;
        private List<WaterBean> water;
        private List<GourmetCityBean> gourmet_city;
        private List<HotelBean> hotel;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public ImgBean getImg() {
            return img;
        }

        public String getTheme() {
            return theme;
        }

        public List<CoastalCityBean> getCoastal_city() {
            return coastal_city;
        }

        public List<HistoricalCultureBean> getHistorical_culture() {
            return historical_culture;
        }

        public List<WaterBean> getWater() {
            return water;
        }

        public List<GourmetCityBean> getGourmet_city() {
            return gourmet_city;
        }

        public List<HotelBean> getHotel() {
            return hotel;
        }

        public static class BannerBean {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        public static class ImgBean {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        //沿海城市
        public static class CoastalCityBean implements Serializable {
            /**
             * The city classes declare no serialVersionUID, so the JVM derives one from the class
             * shape; adding or renaming a field changes it, and copies serialized earlier no
             * longer read back. Each holds only a String, so serializing a row needs nothing else
             * to be Serializable.
             */
            private String name;

            public String getName() {
                return name;
            }
        }

        //历史文化
        public static class HistoricalCultureBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        //滨河城市
        public static class WaterBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        //美食之城
        public static class GourmetCityBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        //推荐酒店
        public static class HotelBean {
            /**
             * Has the same four fields as the HotelBean classes in FoundEntity and
             * HotelDetailEntity, but the three are distinct types. price is a String, so parse it
             * before arithmetic.
             */
            private String hotel_id;
            private String hotel_name;
            private String photo;
            private String price;

            public String getHotel_id() {
                return hotel_id;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
