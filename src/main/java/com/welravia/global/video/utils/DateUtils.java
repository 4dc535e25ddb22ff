/*
 * Formats and parses the platform's date-time strings and plain dates in the default time zone,
 * derives day bounds from epoch millis, and turns second counts into HH:mm:ss. Every parse goes
 * through getTimeStringToLong, so any parse failure reads as 0.
 */
package com.welravia.global.video.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间: 平台的时间字符串为 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    public static String format(String pattern, long millis) {
        // A new SimpleDateFormat on each call means no formatter is shared between threads, since
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getDateTime(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String getDateTime(Date date) {
        return getDateTime(date.getTime());
    }

    /**
     * 级联录像查询的时间
     */
    public static String getDateTime2(long millis) {
        return getDateTime(millis);
    }

    /**
     * 级联录像按日期查询的时间
     */
    public static String getDateTime3(long millis) {
        return getDateTime(millis);
    }

    public static String getDateByCurrentTiem(long millis) {
        return format(DATE, millis);
    }

    public static CharSequence getDateForToday() {
        return format(DATE, System.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒, 无法解析时为 0
     */
    public static long getDateTimes(String dateTime) {
        return getTimeStringToLong(dateTime);
    }

    public static long getTimeStringToLong(String dateTime) {
        try {
            // A null dateTime makes parse throw NullPointerException, which is caught with
            // ParseException, so both give 0.
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 当天 00:00:00 的毫秒
     */
    public static long getTodayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Clearing hour, minute, second and millisecond in the default time zone leaves local
        // midnight of the day that contains millis.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天 23:59:59 的毫秒
     */
    public static long getTodayEnd(long millis) {
        // Adds 86,400,000 ms for one day and subtracts 1,000, which lands on 23:59:59.000 of the
        // same day.
        return getTodayStart(millis) + 24 * 60 * 60 * 1000L - 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 中的 "HH:mm:ss"
     */
    public static String getTimeFromDateTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        int index = dateTime.indexOf(' ');
        // "x 12:30:00" gives "12:30:00"; a string with no space comes back whole.
        return index < 0 ? dateTime : dateTime.substring(index + 1);
    }

    /**
     * 两个时间相差的秒数
     */
    public static long getTimeReduce(String end, String start) {
        // For two strings on the same day at 10:00:00 and 10:01:30 the result is 90; an unparsable
        // side counts as 0 millis.
        return (getTimeStringToLong(end) - getTimeStringToLong(start)) / 1000;
    }

    /**
     * 秒数显示为 HH:mm:ss
     */
    public static CharSequence getFormatHMS(long seconds) {
        // 3725 seconds gives "01:02:05": 3725/3600 = 1, then 125/60 = 2, then 3725%60 = 5.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
