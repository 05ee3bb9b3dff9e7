/*
 * Parses yyyy-MM-dd strings and derives night counts, MM月dd日 labels and weekday names from them;
 * unparseable input falls back to the current time.
 */
package com.weldavel.zzp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，日期格式 yyyy-MM-dd
 */
public class TimeUtils {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 两个日期相差的天数(入住晚数)
     */
    public static int getGapCount(String startDate, String endDate) {
        long gap = parse(endDate).getTime() - parse(startDate).getTime();
        // Rounding keeps whole days when a gap is not an exact multiple of 86400000 ms: 82800000
        // ms is 0.958 days and still gives 1.
        return (int) Math.round(gap / (24 * 60 * 60 * 1000.0));
    }

    /**
     * yyyy-MM-dd -> MM月dd日
     */
    public static String parseDateYmd(String date) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parse(date));
    }

    public static String getChineseWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEKS from Sunday.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
