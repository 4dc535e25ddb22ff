/* Stand-in for AndroidUtilCode (com.blankj.utilcode) LogUtils: error log through android.util.Log. */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Always tags "LogUtils"; the library tags with the caller's file name.
     */
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            sb.append(sb.length() == 0 ? "" : " ").append(o);
        }
        Log.e(TAG, sb.toString());
    }
}
