/*
 * Builds and caches one Retrofit ApiService per base URL, and all of them share one OkHttpClient
 * with fixed timeouts and an interceptor. The interceptor peeks at each response, reads the
 * platform's "code" and "msg" from JSON bodies, and posts to the LiveEventBus key "cancelRequest"
 * without changing the response.
 */
package com.welravia.global.video.utils;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求: getHttpUrl(host) 返回该地址的 Retrofit 接口 (RxJava2 + Gson), 每个地址建一次。
 * 拦截器看平台的应答并发出 LiveEventBus "cancelRequest": 应答 code 为 "2" (弱密码) 或 "3" (未绑定手机号)
 * 时发出该 code; 401 以外的 HTTP 错误发出平台的 msg。401 原样交给调用方的失败回调 (HttpException "HTTP 401")。
 */
public class HttpClientUtils {
    private static final String TAG = "HttpClientUtils";

    /**
     * Keyed by the normalized base URL; only the synchronized getHttpUrl touches it, since HashMap
     * is not thread-safe.
     */
    private static final Map<String, ApiService> SERVICES = new HashMap<>();

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> cancelRequest(chain.proceed(chain.request())))
            .build();

    public static synchronized ApiService getHttpUrl(String host) {
        // Retrofit rejects a base URL whose path lacks a trailing "/". Normalizing also lets the
        // same host, written with or without the slash, share one cache entry.
        String baseUrl = host.endsWith("/") ? host : host + "/";
        ApiService service = SERVICES.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            SERVICES.put(baseUrl, service);
        }
        return service;
    }

    private static Response cancelRequest(Response response) throws IOException {
        MediaType type = response.body() == null ? null : response.body().contentType();
        // A 401 is returned before any body peeking or posting, so it fires no event.
        if (response.code() == 401) {
            return response;
        }
        String code = null;
        String msg = null;
        try {
            // peekBody copies up to 1 MiB without consuming the body, so Retrofit's Gson converter
            // still reads the full response. Only a "json" subtype, such as application/json;
            // charset=utf-8, is parsed.
            JsonElement json = type == null || !"json".equals(type.subtype()) ? null
                    : new JsonParser().parse(response.peekBody(1024 * 1024).string());
            if (json != null && json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // A missing or non-primitive key leaves null; a numeric code 2 reads as "2"
                // through getAsString.
                code = object.has("code") && object.get("code").isJsonPrimitive() ? object.get("code").getAsString() : null;
                msg = object.has("msg") && object.get("msg").isJsonPrimitive() ? object.get("msg").getAsString() : null;
            }
        } catch (RuntimeException e) {
            // Malformed JSON ends here, and the response still passes through unchanged.
            Log.e(TAG, "cancelRequest: " + e.getMessage());
        }
        if (!response.isSuccessful()) {
            // An error reply posts the platform msg when there is one, and otherwise text such as
            // "500 Internal Server Error".
            LiveEventBus.get("cancelRequest", String.class).post(msg != null ? msg : response.code() + " " + response.message());
        } else if ("2".equals(code) || "3".equals(code)) {
            // The code itself is posted only when the HTTP call succeeded and the code is "2" or
            // "3".
            LiveEventBus.get("cancelRequest", String.class).post(code);
        }
        return response;
    }
}
