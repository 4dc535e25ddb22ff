package com.welravia.global.video.view.ruler.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the time ruler: record times ("yyyy-MM-dd HH:mm:ss") to milliseconds, and ruler
 * seconds to the clock text it draws.
 */
public class DateUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it cannot be read. */
    public static long getMSecond(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Local clock text of a time in seconds, e.g. "HH:mm". */
    public static String getTime(long timeSecond, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeSecond * 1000));
    }
}
