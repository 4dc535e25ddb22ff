/*
 * Runs the HTTP calls behind the local recording screen. Each method builds the client for
 * Constants.getHost(), starts one request on the RxJava io scheduler, and hands the result or the
 * Throwable to the caller's Consumer on the Android main thread. Device info keeps its own
 * Disposable. The record list, video info, play and teardown calls share one field, so
 * interruptHttp cancels the device request plus whichever of those four was started last.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.LocalRecordList;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.TearDownInfo;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LocalRecordListMode {
    /**
     * disposableDeviceSpace holds only the device info request. disposable is overwritten by each
     * of the other four methods, which drops the handle to any earlier request still in flight.
     */
    private Disposable disposable, disposableDeviceSpace;

    /**
     * Keeps its subscription apart from the others, so starting a record list request does not
     * lose the handle to a device lookup.
     */
    public void getDeviceInfo(Map<String, String> queryMap, String pathMap, Consumer<DeviceInfo> result, Consumer<Throwable> error) {
        disposableDeviceSpace = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getDeviceInfo(queryMap, pathMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    public void getLocalRecordList(Map<String, String> paramsMap, Map<String, String> headersMap,
                                   Consumer<LocalRecordList> result, Consumer<Throwable> error) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getLocalRecordList(paramsMap, headersMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    public void getLocalVideoInfo(Map<String, String> paramsMap, Map<String, String> headersMap,
                                  Consumer<LocalVideoInfo> result, Consumer<Throwable> error) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getLocalVideoInfo(paramsMap, headersMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    public void getLocalRecordPlay(Map<String, String> paramsMap, Map<String, String> headersMap,
                                   Consumer<LocalRecordPlay> result, Consumer<Throwable> error) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getLocalRecordPlay(paramsMap, headersMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    public void getTearDown(Map<String, String> paramsMap, Map<String, String> headersMap,
                            Consumer<TearDownInfo> result, Consumer<Throwable> error) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getTearDown(paramsMap, headersMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    /**
     * 取消网络
     */
    public void interruptHttp() {
        // Each handle is checked for null because interruptHttp may run before the matching
        // request was ever started; handles already disposed are skipped.
        if (disposableDeviceSpace != null && !disposableDeviceSpace.isDisposed()) {
            disposableDeviceSpace.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
