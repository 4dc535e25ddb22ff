/*
 * Runs two cloud requests, getCloudFile and getCloudStream, against the host that
 * Constants.getHost() returns at call time. The network work runs on the RxJava IO scheduler, and
 * the result or error goes to the caller's consumers on the Android main thread. Both methods
 * store their subscription in the same field, so interruptHttp disposes only the most recently
 * started request.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.CloudFileBean;
import com.welravia.global.video.bean.CloudStreamBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CasCadeMode {

    /**
     * Each request overwrites this field, so an earlier request that is still running keeps no
     * handle here.
     */
    private Disposable disposable;

    public void getCloudFile(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<CloudFileBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getCloudFile(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void getCloudStream(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<CloudStreamBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getCloudStream(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
