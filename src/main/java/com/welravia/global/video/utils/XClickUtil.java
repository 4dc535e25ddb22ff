/*
 * Blocks repeat clicks using one shared record of the last accepted click's time and view id, so a
 * click on a different view always passes.
 */
package com.welravia.global.video.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止同一控件在间隔内被重复点击
 */
public class XClickUtil {
    private static long mLastClickTime;
    private static int mLastClickViewId;

    public static boolean isFastDoubleClick(View view, long intervalMillis) {
        long time = SystemClock.elapsedRealtime();
        int viewId = view.getId();
        // A blocked click leaves the record alone: with 500 ms, a click accepted at 1000 means one
        // at 1400 is blocked and one at 1600 passes.
        if (viewId == mLastClickViewId && time - mLastClickTime < intervalMillis) {
            return true;
        }
        mLastClickTime = time;
        mLastClickViewId = viewId;
        return false;
    }
}
