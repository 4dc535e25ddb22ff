/*
 * Sends one device search request off the main thread, delivers the SearchListBean on the main
 * thread and lets interruptHttp cancel it.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.video2.bean.SearchListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SearchDeviceModeVtwo {

    private Disposable disposable;

    /**
     * A new search replaces the held subscription, so interruptHttp can cancel only the latest
     * search.
     */
    public void searchRequest(Map<String, String> hearModel, Map<String, String> bodyModel, Consumer<SearchListBean> consumer, Consumer<Throwable> errorConsumer) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .searchDeviceVtwo(hearModel, bodyModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * The null check covers the case where no search has been sent.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
