/*
 * One InfoBean bundles the hotel header, room list, banner and atlas images, icons, tags, related
 * hotels, reviews and policies, each in its own nested row class. Only the room list can be
 * swapped after loading, through setRoom, and among the row classes only RoomBean has setters, so
 * room data is the one part that can be built or edited in code. ApplysBean is also the row type
 * of HotelCommentEntity. Everything else is read-only and stays null, or 0, when the response
 * lacks it.
 */
package com.weldavel.zzp.entity.test.remote;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 功能描述：酒店详情
 * </p>
 */
public class HotelDetailEntity extends BaseRemote {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * hotel_detail is a single object, not a list; when it is null, every header getter call
         * on it fails, so guard it first.
         */
        private HotelDetailBean hotel_detail;
        /**
         * room is the one list on InfoBean with a setter, so it may hold rows built in code rather
         * than read from a response.
         */
        private List<RoomBean> room;
        private List<BannerBean> banner;
        /**
         * banner and atlas both hold rows with just a photo String, but they are separate classes
         * and cannot be mixed in one list.
         */
        private List<AtlasBean> atlas;
        private List<HotelIntroBean> hotel_intro;
        private List<TagBean> tag;
        private List<HotelBean> hotel;
        private List<ApplysBean> applys;
        private List<PolicyBean> policy;
        private List<HotelGuidesBean> finds;

        public HotelDetailBean getHotel_detail() {
            return hotel_detail;
        }

        public List<RoomBean> getRoom() {
            return room;
        }

        /**
         * setRoom replaces the reference outright; the list passed in is kept, not copied, so
         * later changes to it show through getRoom.
         */
        public void setRoom(List<RoomBean> room) {
            this.room = room;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<AtlasBean> getAtlas() {
            return atlas;
        }

        public List<HotelIntroBean> getHotel_intro() {
            return hotel_intro;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public List<HotelBean> getHotel() {
            return hotel;
        }

        public List<ApplysBean> getApplys() {
            return applys;
        }

        public List<PolicyBean> getPolicy() {
            return policy;
        }

        public List<HotelGuidesBean> getFinds() {
            return finds;
        }

        //酒店信息
        public static class HotelDetailBean {
            /**
             * fav is an int flag that defaults to 0 when absent.
             */
            private int fav;
            private String share_url;
            private String hotel_name;
            /**
             * tag here is a list of plain Strings, unlike the TagBean rows held in InfoBean.tag.
             */
            private List<String> tag;
            private String vr;
            private String photo_total;
            private String addr;
            private String open_date;
            private String zx_date;
            /**
             * comment_score and comment_count arrive as Strings and must be parsed for arithmetic,
             * while star next to them is already an int.
             */
            private String comment_score;
            private String comment_score_desc;
            private String comment_count;
            private int star;
            /**
             * lng and lat are Strings; parse them with Double.parseDouble before use, which throws
             * NumberFormatException on empty or malformed text and NullPointerException on null.
             */
            private String lng;
            private String lat;

            public int getFav() {
                return fav;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public List<String> getTag() {
                return tag;
            }

            public String getVr() {
                return vr;
            }

            public String getPhoto_total() {
                return photo_total;
            }

            public String getAddr() {
                return addr;
            }

            public String getOpen_date() {
                return open_date;
            }

            public String getZx_date() {
                return zx_date;
            }

            public String getComment_score() {
                return comment_score;
            }

            public String getComment_score_desc() {
                return comment_score_desc;
            }

            public String getComment_count() {
                return comment_count;
            }

            public int getStar() {
                return star;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }
        }

        //房型
        public static class RoomBean {
            /**
             * RoomBean is the only row class here with setters, so instances can be built field by
             * field in code as well as filled from a response.
             */
            private String room_id;
            private String title;
            private String bed_type;
            private String photo;
            /**
             * price and room_price are two separate Strings; setPrice does not touch room_price,
             * and neither value is parsed.
             */
            private String price;
            private String room_price;
            /**
             * ordinary_sku and before_sku are Strings while sku below is an int, so the three need
             * different handling when compared.
             */
            private String ordinary_sku;
            private String before_sku;
            private String inventory;
            private int sku;
            /**
             * is_auction is an int that stays 0 until setIs_auction changes it.
             */
            private int is_auction;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBed_type() {
                return bed_type;
            }

            public void setBed_type(String bed_type) {
                this.bed_type = bed_type;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRoom_price(String room_price) {
                this.room_price = room_price;
            }

            public String getOrdinary_sku() {
                return ordinary_sku;
            }

            public void setOrdinary_sku(String ordinary_sku) {
                this.ordinary_sku = ordinary_sku;
            }

            public String getBefore_sku() {
                return before_sku;
            }

            public void setBefore_sku(String before_sku) {
                this.before_sku = before_sku;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }

            public void setSku(int sku) {
                this.sku = sku;
            }

            public void setIs_auction(int is_auction) {
                this.is_auction = is_auction;
            }
        }

        //轮播
        public static class BannerBean {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        //相册
        public static class AtlasBean implements Serializable {
            /**
             * Atlas rows implement Serializable with no serialVersionUID, so the JVM derives one
             * from the class shape, and a changed field set stops rows serialized earlier from
             * reading back.
             */
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        //酒店设施图标
        public static class HotelIntroBean {
            private String ico;

            public String getIco() {
                return ico;
            }
        }

        //评论标签
        public static class TagBean {
            private String tag_name;
            /**
             * num is a String count beside tag_name; parse it before summing or sorting.
             */
            private String num;

            public String getTag_name() {
                return tag_name;
            }

            public String getNum() {
                return num;
            }
        }

        //猜你喜欢
        public static class HotelBean {
            /**
             * Has the same four fields as the HotelBean classes in HomeEntity and FoundEntity, but
             * is a separate type that cannot be assigned to either.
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

        //用户评论
        public static class ApplysBean {
            /**
             * ApplysBean rows also form the list in HotelCommentEntity, so adding, removing or
             * renaming a field here changes the row shape of both responses.
             */
            private String face;
            private String nickname;
            private String rank_name;
            private String create_time;
            private String content;
            /**
             * score is a String while star on HotelDetailBean is an int; parse score before
             * comparing or averaging.
             */
            private String score;
            private String checkin_time;
            private String room_name;
            /**
             * photo is a list of Strings here, not one String as on most other rows, and may be
             * null or empty.
             */
            private List<String> photo;
            /**
             * reply is one String, so each review carries at most one reply text.
             */
            private String reply;

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRank_name() {
                return rank_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getScore() {
                return score;
            }

            public String getCheckin_time() {
                return checkin_time;
            }

            public String getRoom_name() {
                return room_name;
            }

            public List<String> getPhoto() {
                return photo;
            }

            public String getReply() {
                return reply;
            }
        }

        //酒店政策
        public static class PolicyBean {
            /**
             * Each policy row is a title and content pair of Strings, kept in the order the list
             * holds them.
             */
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
