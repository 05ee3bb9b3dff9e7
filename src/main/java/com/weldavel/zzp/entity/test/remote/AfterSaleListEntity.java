/*
 * Describes an after-sale refund list response. On top of whatever BaseRemote carries, it holds a
 * list of InfoBean rows, one per refund record. Each row gives the refund and order identifiers,
 * creation time, status, quantity, breakfast count, hotel name, photo and title. The types only
 * store values; nothing here validates or converts them.
 */
package com.weldavel.zzp.entity.test.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 功能描述：售后服务退款列表实体类
 * </p>
 */
public class AfterSaleListEntity extends BaseRemote
{


    /**
     * Null until setInfo is called, so callers must check for null as well as for an empty list.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        private String back_id;
        private String order_id;
        private String back_num;
        private String create_time;
        /**
         * The annotation ties the JSON key "status" to this field, so the Java name can differ
         * from the key; renaming the field keeps the mapping, while changing the annotation value
         * breaks it.
         */
        @SerializedName("status")
        private String statusX;
        private String order_sn;
        private String num;
        /**
         * The only numeric field: as a primitive int it reads 0 when never set, while every String
         * field here reads null.
         */
        private int breakfast;
        private String hotel_name;
        private String photo;
        private String title;

        public String getBack_id() {
            return back_id;
        }

        public void setBack_id(String back_id) {
            this.back_id = back_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getBack_num() {
            return back_num;
        }

        public void setBack_num(String back_num) {
            this.back_num = back_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(int breakfast) {
            this.breakfast = breakfast;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public void setHotel_name(String hotel_name) {
            this.hotel_name = hotel_name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
