/*
 * Sends the feedback requests: getSuggestInfo fetches with query parameters, and postSuggestInfo
 * posts form fields plus RequestBody parts. Each runs on the io scheduler and reports to the
 * caller's Consumers on the Android main thread.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.SuggestBean;
import com.welravia.global.video.bean.SuggestUpdaeBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class SuggestMode {
    /**
     * Shared by both requests, so it refers to whichever was started last, and interruptHttp
     * cancels only that one.
     */
    private Disposable disposable;

    public void getSuggestInfo(Map<String, String> queryParams, Consumer<SuggestBean> result, Consumer<Throwable> error) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .getSuggestInfo(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    public void postSuggestInfo(Map<String, String> postMap, Map<String, RequestBody> bodyMap,
                                Consumer<SuggestUpdaeBean> result, Consumer<Throwable> error) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost())
                .postSuggestInfo(postMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, error);
    }

    /**
     * 取消网络
     */
    public void interruptHttp() {
        // The field is null until a request has started, and the isDisposed check avoids disposing
        // a finished or cancelled subscription again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
