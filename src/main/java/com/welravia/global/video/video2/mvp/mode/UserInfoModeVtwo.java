/*
 * Fetches one user's info by userId off the main thread and delivers the UserInfoBean on the main
 * thread, with interruptHttp to cancel.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserInfoModeVtwo {


    private Disposable disposable;

    /**
     * map and userId go to getUserInfo; a new call replaces the held subscription.
     */
    public void getUserInfoRequest(Map<String, String> map, String userId, Consumer<UserInfoBean> consumer, Consumer<Throwable> errorConsumer) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getUserInfo(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * Does nothing if no request was made or the last one has already ended.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
