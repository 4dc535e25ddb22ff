/*
 * Writes a message to logcat at error level, splitting it into 4000-character pieces so that long
 * text is not cut off.
 */
package com.welravia.global.video.audio.utils;

import android.util.Log;

public class BigLogUtils {

    /**
     * logcat：单条log打印有限制，解决logcat文本长度被截断问题
     */
    public static void e(String msg) {
        int maxLogSize = 1000 * 4;
        // For example, a 9000-character message is logged as pieces at offsets 0, 4000 and 8000,
        // the last holding 1000 characters, each tagged "rescounter" plus its offset. A null
        // message throws NullPointerException here.
        if (msg.length() > maxLogSize) {
            for (int i = 0; i < msg.length(); i += maxLogSize) {
                int start = i;
                int end = i + maxLogSize;
                if (end < msg.length()) {
                    Log.e("rescounter" + start, msg.substring(start, end));
                } else {
                    Log.e("rescounter" + start, msg.substring(start, msg.length()));
                }
            }
        } else {
            Log.e("rescounter", msg);
        }
    }
}
