/*
 * Holds the list of my members. Each InfoBean gives user_id, reg_time, rank_name, nickname, face
 * and icon, all as text, read-only and null until filled, and the list itself is returned as held.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 我的会员
 */
public class MineMemberEntity extends BaseRemote {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String user_id;
        private String reg_time;
        private String rank_name;
        private String nickname;
        private String face;
        private String icon;

        public String getUser_id() {
            return user_id;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getRank_name() {
            return rank_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getIcon() {
            return icon;
        }
    }
}
