/*
 * Sends the device-rename, device-info and NVR-info update requests as RxJava chains on the IO
 * scheduler, returning results to caller-supplied consumers on the Android main thread.
 * rqUpdateDevName and request share one Disposable field, and the NVR update has its own. As a
 * result, interruptHttp can cancel at most the latest of the first two plus the NVR call.
 */
package com.welravia.global.video.mvp.mode;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.UpdateDevNameBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * ================================================
 * 修改设备信息
 * ================================================
 */
public class UpdateDeviceInfoMode {

    /**
     * disposable is overwritten by both rqUpdateDevName and request, while disposableNvr belongs
     * to updateNvrInfoRequest alone.
     */
    private Disposable disposable, disposableNvr;

    public UpdateDeviceInfoMode() {
    }


    public void rqUpdateDevName(Map<String, String> headers,
                                RequestBody body, Consumer<UpdateDevNameBean> onNext, Consumer<Throwable> onError){
        // The RequestBody is passed straight to updateDeviceName, so its content type and encoding
        // are set by the caller.
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateDeviceName(headers, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }




    public void request(Map<String, String> headers, DeviceListBean.DataBean params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // A versionCompare result of exactly 1, comparing the stored "version" with "3.0.18",
        // picks updateDeviceInfo2. Any other result uses updateDeviceInfo with the same headers
        // and DataBean.
        int result = Utils.versionCompare(SPUtils.getInstance().getString("version"), "3.0.18");
        if (result == 1) {
            disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateDeviceInfo2(headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateDeviceInfo(headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
    }

    public void updateNvrInfoRequest(Map<String, String> headers, DeviceListBean.DataBean params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // This has its own handle, so starting a rename or info update does not replace the NVR
        // request's Disposable.
        disposableNvr = HttpClientUtils.getHttpUrl(Constants.getHost()).updateNvrDeviceInfo(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Null checks skip requests that were never started, and disposing keeps the pending consumers
     * from running.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableNvr != null && !disposableNvr.isDisposed()) {
            disposableNvr.dispose();
        }
    }
}
