/*
 * Maps a pinyin string to the index label that a city list groups it under.
 */
package com.weldavel.zzp.utils.citypicker.adapter.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "定位";
        }

        String letter = "定位";
        // Only the first character decides the label: "beijing" gives "B", a leading "1" gives the
        // hot label 热门, and empty or null input, "0" or any other character give 定位.
        pinyin = pinyin.substring(0, 1);//取首个拼音
        Pattern p = Pattern.compile("^[A-Za-z]+$");//正则表达式

        if (p.matcher(pinyin).matches()) {
            letter = pinyin.toUpperCase();// 是否为英文
        } else if ("0".equals(pinyin)) {
            letter = "定位";
        } else if ("1".equals(pinyin)) {
            letter = "热门";
        } else {
            letter = "定位";
        }

        return letter;

    }
}
