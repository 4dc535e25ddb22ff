/*
 * Detects a software navigation bar and hides or shows the system bars through decor-view
 * visibility flags.
 */
package com.welravia.global.video.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/**
 * 底部虚拟导航栏
 */
public class NavBarUtils {

    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // The real display size includes the bar and getMetrics excludes it; the width check
        // covers a bar placed at the side in landscape.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static void hideBottomUIMenu(Activity activity) {
        // Immersive sticky lets a swipe show the bars briefly before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showBottomUIMenu(Activity activity) {
        // Replaces the whole flag set with 0, which also clears the light-status-bar flag that
        // UIUtils.setStatusTextColor sets.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
