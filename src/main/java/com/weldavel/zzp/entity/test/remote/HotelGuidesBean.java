/*
 * Carries one hotel guide post on top of whatever BaseRemote holds: post_id, user_id and face,
 * city, hotel, title, pic, views and zan_num. Every field is a String with a plain getter and
 * setter, so nothing is parsed or checked here.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * <p>
 * 功能描述：酒店攻略
 * </p>
 */
public class HotelGuidesBean extends BaseRemote
{


    private String city_id;
    private String face;
    private String city_name;
    private String title;
    /**
     * hotel_id and city_id are plain strings, so comparing two beans by id needs equals rather
     * than ==.
     */
    private String hotel_id;
    /**
     * Counts such as views and zan_num are kept as text; code that sorts or adds them must parse
     * them and handle null or non-numeric values.
     */
    private String views;
    private String user_id;
    private String zan_num;
    private String pic;
    private String hotel_name;
    private String post_id;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
