/* Stand-in for AndroidUtilCode (com.blankj.utilcode) TimeUtils: formats milliseconds with a given DateFormat. */
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
