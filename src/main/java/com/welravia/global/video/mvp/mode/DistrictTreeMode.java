package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.DistrictTree;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Holds one disposable per request kind, so different kinds can be cancelled independently.
 */
public class DistrictTreeMode {

    private Disposable districtInfoDisposable;
    private Disposable nvrDeviceDisposable;
    private Disposable deviceDisposable;
    private Disposable disposable;
    private Disposable districtDisposable;

    /**
     * The request body is a map of integers, unlike the string bodies used elsewhere.
     */
    public void districtRequest(Map<String, String> deviceMap, Map<String, Integer> bodyMap, Consumer<GetDistricDeviceTreeBean> next, Consumer<Throwable> throwable) {
        districtDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceIpcTree(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void request(Map<String, String> deviceMap, Consumer<DistrictTree> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrict(deviceMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getDeviceRequest(Map<String, String> deviceMap, String id, Consumer<DeviceListBean> next, Consumer<Throwable> throwable) {
        deviceDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceList(deviceMap, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getNvrDeviceRequest(Map<String, String> deviceMap, String id, Consumer<NvrDeviceListBean> next, Consumer<Throwable> throwable) {
        nvrDeviceDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getNvrDeviceList(deviceMap, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * districtinfoPage, districtdeviceNvrPage, dvrNvrIpcInfo and districtIpcInfo all write to
     * districtInfoDisposable. Starting any one of them drops the handle to whichever of them
     * started before.
     */
    public void districtinfoPage(Map<String, String> deviceMap, Integer districtId, Map<String, Integer> bodyMap, Consumer<DistrictinfoBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictinfo(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void districtdeviceNvrPage(Map<String, String> deviceMap, Integer districtId, Map<String, Integer> bodyMap, Consumer<NvrInfoBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictdeviceNvr(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void dvrNvrIpcInfo(Map<String, String> deviceMap, Integer devId, Map<String, Integer> bodyMap,
                              Consumer<IpcInfoMoreBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDvrNvrIpcInfo(deviceMap, devId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void districtIpcInfo(Map<String, String> deviceMap, Integer districtId, Map<String, Integer> bodyMap,
                                Consumer<IpcInfoMoreBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictIpcInfo(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Disposes the district tree, district list, device list and NVR device handles.
     * districtInfoDisposable is not disposed here, so the four paged and info calls keep running
     * and still reach their callbacks.
     */
    public void interruptHttp() {

        // Each check skips a handle that was never assigned because its request never started, or
        // that is already disposed.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (deviceDisposable != null && !deviceDisposable.isDisposed())
            deviceDisposable.dispose();
        if (nvrDeviceDisposable != null && !nvrDeviceDisposable.isDisposed())
            nvrDeviceDisposable.dispose();
        if (districtDisposable != null && !districtDisposable.isDisposed())
            districtDisposable.dispose();
    }
}
