/*
 * Rewrites DisplayMetrics density fields from a design width while keeping the user's font scale,
 * and can restore the system values. The system density and scaled density are captured once, from
 * the application metrics, on the first adapt or cancel call; every later call reuses them.
 * setDensity stores sDesignWidth for setAppOrientation.
 */
package com.welravia.global.video.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配: 按设计稿宽度 (dp) 改写 density, 竖屏以屏幕短边为宽度; cancelAdaptScreen 还原系统值。
 */
public class Density2 {
    private static float sSystemDensity;
    private static float sSystemScaledDensity;
    /**
     * setAppOrientation uses this value when setDensity was never called.
     */
    private static float sDesignWidth = 360;

    public static void setDensity(Application application, float designWidth) {
        sDesignWidth = designWidth;
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // The shorter side is used so that rotation does not change the result: a 1080x2340 screen
        // with 360 gives 3.0 in both orientations.
        adapt(application, appMetrics, Math.min(appMetrics.widthPixels, appMetrics.heightPixels) / designWidth);
    }

    /**
     * 页面恢复为应用的适配值 (竖屏设计稿宽度)
     */
    public static void setAppOrientation(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        adapt(activity.getApplication(), activity.getResources().getDisplayMetrics(),
                Math.min(appMetrics.widthPixels, appMetrics.heightPixels) / sDesignWidth);
    }

    /**
     * 页面取消适配, 使用系统 density
     */
    public static void cancelAdaptScreen(Activity activity) {
        init(activity.getApplication());
        set(activity.getResources().getDisplayMetrics(), sSystemDensity, sSystemScaledDensity);
    }

    /**
     * Keeps the font ratio: a system density of 2.75 and a scaled density of 3.025 (font scale
     * 1.1) with a new density of 3.0 give a scaled density of 3.3.
     */
    static void adapt(Application application, DisplayMetrics metrics, float density) {
        init(application);
        set(metrics, density, density * (sSystemScaledDensity / sSystemDensity));
    }

    private static void init(Application application) {
        // This must read the application metrics before any set call overwrites them; a value of 0
        // means nothing has been captured yet.
        if (sSystemDensity == 0) {
            DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
            sSystemDensity = appMetrics.density;
            sSystemScaledDensity = appMetrics.scaledDensity;
        }
    }

    private static void set(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // DENSITY_DEFAULT is 160, so a density of 3.0 gives densityDpi 480.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
