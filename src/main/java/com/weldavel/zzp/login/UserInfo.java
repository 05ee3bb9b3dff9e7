/*
 * Holds one login result; the numbers default to 1 and the strings to empty, so unset fields are
 * never null unless assigned null.
 */
package com.weldavel.zzp.login;

/**
 * <p>
 * 功能描述：用户登录实体类
 * </p>
 */
public class UserInfo {
    public int type = 1; //登录方式
    public String nickname = ""; //昵称
    public int gender = 1; //性别
    public String userID = ""; //用户ID
    public String icon = ""; //头像
    public String token = "";
    public String unionid = "";
    public String account="";
    public String psw="";
    public String open_id="";

    @Override
    public String toString() {
        // Only type, nickname, icon, token, userID and open_id appear.
        return "type=" + type + ",nickname=" + nickname +
                ",icon=" + icon + ",token=" + token + ",userID" + userID+"open_id"+open_id;
    }
}
