/*
 * Has the same two-level shape as CollectArticleEntity: info wraps a list of hotel rows, reached
 * by getInfo().getList(). Nothing in the class writes any field, so absent keys leave the Strings
 * null and star at 0.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 收藏的酒店
 */
public class CollectHotelEntity extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String hotel_id;
            private String hotel_type;
            private String hotel_name;
            /**
             * price and comment_score are Strings, so formatting or arithmetic needs a parse that
             * can fail on null or empty text.
             */
            private String price;
            private String addr;
            private String comment_score;
            /**
             * star is the only int in the row; a missing value reads as 0, not null.
             */
            private int star;
            private String photo;

            public String getHotel_id() {
                return hotel_id;
            }

            public String getHotel_type() {
                return hotel_type;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getPrice() {
                return price;
            }

            public String getAddr() {
                return addr;
            }

            public String getComment_score() {
                return comment_score;
            }

            public int getStar() {
                return star;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
