/*
 * Stand-in for AndroidUtilCode (com.blankj.utilcode): holder of the application Context used by the utilcode stand-ins.
 * The app never calls Utils.init(Context) and has no Application class of its own, so the Context is taken lazily from
 * android.app.ActivityThread.currentApplication(), reached by reflection because that class is hidden from the SDK.
 */
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private static Application app;

    private Utils() {
    }

    static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return app;
    }
}
