/*
 * Sends a ptzControl request, built from deviceMap and bodyMap, to the host in
 * Constants.getHost(). It subscribes on the RxJava IO scheduler and reports the BaseBean or the
 * error on the Android main thread. Only the latest request's handle is kept for interruptHttp.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PtzControlMode {

    private Disposable disposable;

    public void ptzControlRequest(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<BaseBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).ptzControl(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
