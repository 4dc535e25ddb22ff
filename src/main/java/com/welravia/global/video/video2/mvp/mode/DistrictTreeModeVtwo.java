/*
 * Loads the district tree, the device list and the NVR device list from the server at
 * Constants.getHost(). Each call runs on the RxJava io scheduler and calls the caller's consumer
 * or error consumer on the Android main thread. Each request kind keeps its Disposable in its own
 * field, holding only the latest subscription of that kind. interruptHttp uses those fields to
 * cancel whatever is still running, so an owner can call it when its view goes away.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.video2.bean.DistrictTreeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DistrictTreeModeVtwo {

    /**
     * Subscription of the latest district tree request, or null before the first call.
     */
    private Disposable disposable;
    private Disposable deviceDisposable;
    private Disposable nvrDeviceDisposable;

    /**
     * tokenMap and requestMap go unchanged to getDistrictVtwo; the parsed DistrictTreeBean goes to
     * consumer and any failure goes to onError.
     */
    public void request(Map<String, String> tokenMap, Map<String, String> requestMap, Consumer<DistrictTreeBean> consumer, Consumer<Throwable> onError) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getDistrictVtwo(tokenMap, requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, onError);
    }


    /**
     * The id selects the device list; the result is a DeviceListBean, not a DistrictTreeBean.
     */
    public void getDeviceRequest(Map<String, String> map, String id, Consumer<DeviceListBean> consumer, Consumer<Throwable> errorConsumer) {
        deviceDisposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getDeviceList(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);

    }

    /**
     * Same flow as getDeviceRequest, but it calls getNvrDeviceList, yields an NvrDeviceListBean
     * and keeps its subscription apart so both can be cancelled.
     */
    public void getNvrDeviceRequest(Map<String, String> map, String id, Consumer<NvrDeviceListBean> consumer, Consumer<Throwable> errorConsumer) {
        nvrDeviceDisposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getNvrDeviceList(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);

    }


    /**
     * Each field is checked for null because a request kind may never have started; already
     * disposed subscriptions are skipped.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (deviceDisposable != null && !deviceDisposable.isDisposed()) {
            deviceDisposable.dispose();
        }
        if (nvrDeviceDisposable != null && !nvrDeviceDisposable.isDisposed()) {
            nvrDeviceDisposable.dispose();
        }
    }
}
