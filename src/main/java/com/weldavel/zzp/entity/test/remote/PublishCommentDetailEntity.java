/*
 * Maps the detail of a hotel review the user published: the order and stay data, the room, the
 * rating and its text, and a list of photo strings. getInfo returns the one InfoBean that carries
 * all of it. Every value is a String or string list with only a getter, so each is null until
 * filled from outside.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我发表的酒店点评详情
 */
public class PublishCommentDetailEntity extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_id;
        private String order_time;
        private String hotel_photo;
        private String hotel_name;
        private String addr;
        private String amount;
        private String stime;
        private String ltime;
        /**
         * night_num and num arrive as text; parse them before arithmetic, for example
         * Integer.parseInt("2") gives 2.
         */
        private String night_num;
        private String num;
        private String room_name;
        private String comment_score_desc;
        /**
         * Text, so Float.parseFloat("4.5") is needed to get 4.5 for numeric use.
         */
        private String score;
        private String create_time;
        private String content;
        /**
         * Null when never filled; check it before size() or iteration.
         */
        private List<String> photo;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getHotel_photo() {
            return hotel_photo;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getAddr() {
            return addr;
        }

        public String getAmount() {
            return amount;
        }

        public String getStime() {
            return stime;
        }

        public String getLtime() {
            return ltime;
        }

        public String getNight_num() {
            return night_num;
        }

        public String getNum() {
            return num;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getComment_score_desc() {
            return comment_score_desc;
        }

        public String getScore() {
            return score;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPhoto() {
            return photo;
        }
    }
}
