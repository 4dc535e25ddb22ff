/*
 * Runs device searches against the host in Constants.getHost(), subscribing on the RxJava IO
 * scheduler and delivering the SearchList or the error on the Android main thread. One Disposable
 * holds the search in flight.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.SearchList;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SearchDeviceMode {

    private Disposable disposable;

    /**
     * Each new search disposes the previous one, so only the latest search delivers its
     * results.
     */
    public void searchRequest(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<SearchList> next, Consumer<Throwable> throwable) {
        // This must run before the new subscription is assigned; after that the old handle would
        // be lost, and its results could still reach next.
        interruptHttp();
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).searchDevice(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
