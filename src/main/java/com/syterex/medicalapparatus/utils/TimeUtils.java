package com.syterex.medicalapparatus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the lists show them.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * How long ago the date was: "刚刚" under a minute (and for dates in the future), then
     * "N分钟前", "N小时前", "N天前", "N个月前", "N年前".
     */
    public static String twoDateDistance(Date date) {
        long distance = System.currentTimeMillis() - date.getTime();
        if (distance < MINUTE) {
            return "刚刚";
        }
        if (distance < HOUR) {
            return distance / MINUTE + "分钟前";
        }
        if (distance < DAY) {
            return distance / HOUR + "小时前";
        }
        if (distance < MONTH) {
            return distance / DAY + "天前";
        }
        if (distance < YEAR) {
            return distance / MONTH + "个月前";
        }
        return distance / YEAR + "年前";
    }

    /** The date as "yyyy-MM-dd". */
    public static String targetDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
