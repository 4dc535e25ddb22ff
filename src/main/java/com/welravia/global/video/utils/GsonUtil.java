/*
 * Thin wrappers around one shared Gson instance that convert JSON text to objects and back.
 */
package com.welravia.global.video.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String getString(Object object) {
        return gson.toJson(object);
    }
}
