/*
 * Sends error messages to both Logcat and EasyLog, tagged "LogManager" unless a tag is given.
 */
package com.welravia.global.video.utils;

import android.util.Log;

import com.welravia.global.video.log.EasyLog;

/**
 * 错误日志: 输出到 Logcat, 并由 EasyLog 写入当天的日志文件 (意见反馈时可打包上传)
 */
public class LogManager {
    private static final String TAG = "LogManager";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Logcat.
        Log.e(tag, String.valueOf(msg));
        EasyLog.e(tag + ": " + msg);
    }
}
