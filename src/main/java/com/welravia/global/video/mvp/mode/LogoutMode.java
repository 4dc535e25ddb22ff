/*
 * Sends a logout request to the host from Constants.getHost(): either logout with only deviceMap,
 * or logoutVtwo with an extra body map. The request runs on the RxJava IO scheduler, and the
 * result or error comes back on the Android main thread. Both methods share one Disposable, so
 * interruptHttp stops only the last one started.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LogoutMode {

    private Disposable disposable;

    public void logout(Map<String, String> deviceMap, Consumer<BaseBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).logout(deviceMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * The result comes back as a BaseVtwoBean rather than a BaseBean, so it needs its own consumer
     * type.
     */
    public void logoutVtwo(Map<String, String> deviceMap, Map<String, String> body, Consumer<BaseVtwoBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).logoutVtwo(deviceMap, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
