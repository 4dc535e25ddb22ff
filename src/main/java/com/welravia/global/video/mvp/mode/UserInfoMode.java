/*
 * Fetches the user profile for the given osn through the client for Constants.getHost(). The call
 * runs on the IO scheduler and hands the UserInfoBean or the error to the caller's consumers on
 * the Android main thread. interruptHttp cancels the latest such fetch.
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

/**
 * ================================================
 * 获取用户信息
 * ================================================
 */
public class UserInfoMode {

    private Disposable disposable;
    public UserInfoMode() {
    }

    public void getUserInfoRequest(Map<String, String> headers,String osn ,Consumer<UserInfoBean> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getUserInfo(headers,osn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Does nothing when no fetch was started or the handle is already disposed.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
