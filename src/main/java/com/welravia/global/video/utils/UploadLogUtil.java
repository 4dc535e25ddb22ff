/*
 * Sends a single log entry to the server. The entry is wrapped in a one-element list, serialized
 * to JSON with Gson and posted through the service from HttpClientUtils at Constants.getHost().
 * The request runs on the io scheduler, and onNext or onError are called on the main thread. Both
 * methods store their subscription in the shared disposable field, so each call replaces the
 * reference held from the previous one.
 */
package com.welravia.global.video.utils;

import android.util.Log;

import com.welravia.global.video.bean.LogBaseBean;
import com.welravia.global.video.bean.LogSysBean;
import com.welravia.global.video.bean.LogVoBean;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadLogUtil {
    private static Disposable disposable;
    public static void postLogs(Map<String, String> headers,LogVoBean logVoBean,
                                  Consumer<LogBaseBean> onNext, Consumer<Throwable> onError){
        // The list wrapper makes the request body a JSON array, even though only one entry is
        // sent.
        List<LogVoBean> logVoBeans = new ArrayList();
        logVoBeans.add(logVoBean);
        Gson gson = new Gson();
        String json = gson.toJson(logVoBeans);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // Prints the RequestBody object, not the JSON text.
        Log.e("body","postlogsys: "+body);
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).postLogs(headers,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext,onError);
    }
    /**
     * Same flow as postLogs, but for a LogSysBean sent through the service's postlogsys call.
     */
    public static void  postLogsys(Map<String, String> headers,LogSysBean logSysBean,
                                       Consumer<LogBaseBean> onNext, Consumer<Throwable> onError){
        List<LogSysBean> logSysBeans = new ArrayList();
        logSysBeans.add(logSysBean);
        Gson gson = new Gson();
        String json = gson.toJson(logSysBeans);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Log.e("body","postlogsys: "+body);
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).postlogsys(headers,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext,onError);
    }
}
