/*
 * One InfoBean groups a theme string and six lists, each list with its own small row class nested
 * inside InfoBean. Every getter hands back the stored list without copying, and any list the
 * response lacks is null, so each section must be checked on its own before use. Numbers such as
 * price and reply_num arrive as Strings.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：发现首页（轮播、热门目的地、旅游攻略、酒店攻略、问答、推荐酒店）
 * </p>
 */
public class FoundEntity extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * 热门目的地的主题图
         */
        private String theme;
        /**
         * Each img row carries only a photo String; a null list means the key was absent and an
         * empty list means no items, and callers must handle both.
         */
        private List<ImgBean> img;
        private List<CityBean> city;
        private List<PostBean> post;
        private List<ArticleBean> article;
        private List<AnswerBean> answer;
        private List<HotelBean> hotel;

        public String getTheme() {
            return theme;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public List<PostBean> getPost() {
            return post;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public List<HotelBean> getHotel() {
            return hotel;
        }

        /**
         * 轮播图
         */
        public static class ImgBean {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        /**
         * 热门目的地
         */
        public static class CityBean {
            /**
             * name is the only field, so rows are told apart by name alone, and duplicate names
             * are not merged here.
             */
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * 旅游攻略
         */
        public static class PostBean {
            /**
             * post_id is a String key; PostBean, ArticleBean and AnswerBean each carry one and
             * differ only in the fields beside it.
             */
            private String post_id;
            private String pic;
            private String title;
            private String city_name;

            public String getPost_id() {
                return post_id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getCity_name() {
                return city_name;
            }
        }

        /**
         * 酒店攻略
         */
        public static class ArticleBean {
            private String post_id;
            private String pic;
            private String title;
            /**
             * hotel_name takes the place that city_name holds in PostBean; otherwise the two row
             * classes have the same fields.
             */
            private String hotel_name;

            public String getPost_id() {
                return post_id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getHotel_name() {
                return hotel_name;
            }
        }

        /**
         * 问答
         */
        public static class AnswerBean {
            private String post_id;
            private String title;
            /**
             * reply_num is a String count, so parse it before arithmetic and expect null when
             * absent.
             */
            private String reply_num;

            public String getPost_id() {
                return post_id;
            }

            public String getTitle() {
                return title;
            }

            public String getReply_num() {
                return reply_num;
            }
        }

        /**
         * 推荐酒店
         */
        public static class HotelBean {
            /**
             * Has the same four fields as HomeEntity.InfoBean.HotelBean, but the two are separate
             * classes, so a row of one cannot be passed where the other is expected.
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
