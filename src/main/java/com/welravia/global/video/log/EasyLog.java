/*
 * Appends timestamped error lines to log.txt in a directory named for the current day. It creates
 * the directory as needed and reports to logcat if the write fails.
 */
package com.welravia.global.video.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件: 每天一个目录 /sdcard/smartVido/yyyy-MM-dd/, 意见反馈时整个目录压缩上传
 */
public class EasyLog {
    private static final String TAG = "EasyLog";
    private static final String LOG_PATH = "/sdcard/smartVido";

    /**
     * synchronized keeps concurrent calls from interleaving in the file. A single Date feeds both
     * the directory name and the time stamp, so the two always agree.
     */
    public static synchronized void e(String msg) {
        Date now = new Date();
        File dir = new File(LOG_PATH, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(now) + " E " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "e: " + e.getMessage());
        }
    }
}
