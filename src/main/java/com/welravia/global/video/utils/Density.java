/*
 * Scales the app-wide and current-page density so that a design of designWidth dp fills the page's
 * current width. widthPixels follows the orientation, so in landscape the density is larger; for
 * example, 1080 px over 360 gives 3.0.
 */
package com.welravia.global.video.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配: 按设计稿宽度 (dp) 改写应用和页面的 density, 宽度取页面当前方向的屏幕宽
 */
public class Density {

    public static void setDensity(Application application, Activity activity, float designWidth) {
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        float density = activityMetrics.widthPixels / designWidth;
        Density2.adapt(application, application.getResources().getDisplayMetrics(), density);
        Density2.adapt(application, activityMetrics, density);
    }
}
