/*
 * Loads recording data from the host in Constants.getHost(): device space and device info, record
 * lists, local video info, local playback and teardown. Each call subscribes on the RxJava IO
 * scheduler and delivers its bean or error on the Android main thread. The two device lookups
 * share one Disposable and the five record calls share another, so interruptHttp can stop at most
 * one request from each group.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.DeviceSpace;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.RecordList;
import com.welravia.global.video.bean.TearDownInfo;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RecordListMode {

    /**
     * Written by getReordList, getLocalRecordList, getLocalVideoInfo, getLocalRecordPlay and
     * getTearDown; starting one while another is pending leaves the earlier request with no handle
     * here to cancel it.
     */
    private Disposable disposable;
    /**
     * Written by both getDeviceSpace and getDeviceInfo despite its name; the later call owns it.
     */
    private Disposable disposableDeviceSpace;

    /**
     * deviceId is an int here but a String in getDeviceInfo.
     */
    public void getDeviceSpace(Map<String, String> deviceMap, int deviceId, Consumer<DeviceSpace> next, Consumer<Throwable> throwable) {
        disposableDeviceSpace = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceSpace(deviceMap, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, throwable);
    }

    public void getReordList(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<RecordList> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getRecordList(deviceMap, bodyMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getDeviceInfo(Map<String, String> deviceMap, String deviceId, Consumer<DeviceInfo> next, Consumer<Throwable> throwable) {
        disposableDeviceSpace = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceInfo(deviceMap, deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, throwable);
    }

    public void getLocalRecordList(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<RecordList> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getLocalRecordList(deviceMap, bodyMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getLocalVideoInfo(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<LocalVideoInfo> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getLocalVideoInfo(deviceMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Playback and getTearDown share one handle, so a teardown started right after a playback
     * request replaces it, and interruptHttp then cancels only the teardown.
     */
    public void getLocalRecordPlay(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<LocalRecordPlay> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getLocalRecordPlay(deviceMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getTearDown(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<TearDownInfo> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getTearDown(deviceMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Disposes the device-lookup handle first, then the record handle; the two are independent, so
     * the order does not change the outcome.
     */
    public void interruptHttp() {
        if (disposableDeviceSpace != null && !disposableDeviceSpace.isDisposed())
            disposableDeviceSpace.dispose();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
