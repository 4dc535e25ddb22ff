/*
 * Parses JSON into cls with a new Gson on each call.
 */
package com.welravia.global.video.utils;

import com.google.gson.Gson;

public class JsonHelper {

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
