/*
 * Loads warning info, marks entries as read and deletes them through the client for
 * Constants.getHost(). Each operation is an RxJava chain run on the IO scheduler, with results
 * delivered to caller-supplied consumers on the Android main thread. Each of the three operations
 * keeps its own Disposable, so interruptHttp can cancel one pending call of each kind at once. A
 * repeat call of the same kind replaces its handle.
 */
package com.welravia.global.video.mvp.mode;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.WarnInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * ================================================
 * 报警信息
 * ================================================
 */
public class WarnInfoMode {

    private Disposable disposable, setHasReadDisposable, deleteDisposable;

    public WarnInfoMode() {
    }

    public void getWarnInfoRequest(Map<String, String> headers, Map<String, String> params, Consumer<WarnInfoBean> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getWarnInfo(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void setHasReadRequest(Map<String, String> headers, String ids, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // Only a versionCompare result of 1, comparing the stored "version" with "3.0.18", selects
        // updateWarnInfo2. Other results use updateWarnInfo, and both branches store into
        // setHasReadDisposable.
        int result = Utils.versionCompare(SPUtils.getInstance().getString("version"), "3.0.18");
        if (result == 1) {
            setHasReadDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateWarnInfo2(headers, ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            setHasReadDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).updateWarnInfo(headers, ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
    }

    /**
     * Uses its own handle, so a delete in flight keeps its Disposable when a read-mark or list
     * request starts.
     */
    public void deleteWarnInfoRequest(Map<String, String> headers, String ids, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        deleteDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).deleteWarnInfo(headers, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Checks each of the three handles independently, so a request that was never started does not
     * stop the others from being cancelled.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (setHasReadDisposable != null && !setHasReadDisposable.isDisposed()) {
            setHasReadDisposable.dispose();
        }
        if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
            deleteDisposable.dispose();
        }
    }
}
