/*
 * Fetches one user's info by userId from the host in Constants.getHost(). The request runs on the
 * RxJava IO scheduler, and the UserInfoBean or the error is passed to the consumers on the Android
 * main thread. A repeated call replaces the stored handle, so interruptHttp stops only the latest
 * request.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PresonalFragmentMode {

    private Disposable disposable;

    public void getUserInfoRequest(Map<String, String> deviceMap, String userId, Consumer<UserInfoBean> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getUserInfo(deviceMap, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
