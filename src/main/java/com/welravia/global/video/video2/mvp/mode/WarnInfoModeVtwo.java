/*
 * Handles warning messages on the server: loading them, marking them read and deleting one by id.
 * Each call sends its request on the io scheduler and gives the result or error to the caller's
 * consumers on the main thread. Each operation holds its latest Disposable in its own field, and
 * interruptHttp cancels any that are still active.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welravia.global.video.video2.bean.WarnInfoVtwoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class WarnInfoModeVtwo {

    /**
     * Subscription of the latest warning list request.
     */
    private Disposable disposable;
    /**
     * Subscription of the latest mark-as-read request.
     */
    private Disposable setHasReadDisposable;
    /**
     * Subscription of the latest delete request.
     */
    private Disposable deleteDisposable;

    /**
     * map1 and map2 go unchanged to getWarnInfoVtwo; the list comes back as a WarnInfoVtwoBean.
     */
    public void getWarnInfoRequest(Map<String, String> map1, Map<String, String> map2, Consumer<WarnInfoVtwoBean> consumer, Consumer<Throwable> errorConsumer) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getWarnInfoVtwo(map1, map2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * Marking read calls updateWarnInfoVtwo with both maps and returns a BaseVtwoBean.
     */
    public void setHasReadRequest(Map<String, String> map1, Map<String, String> map2, Consumer<BaseVtwoBean> consumer, Consumer<Throwable> errorConsumer) {
        setHasReadDisposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .updateWarnInfoVtwo(map1, map2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * The id picks the warning to delete; the reply is a BaseBean, unlike the BaseVtwoBean of the
     * other updates.
     */
    public void deleteWarnInfoRequest(Map<String, String> map1, String id, Consumer<BaseBean> consumer, Consumer<Throwable> errorConsumer) {
        deleteDisposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .deleteWarnInfo(map1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * Each of the three operations is checked alone, so cancelling works however many of them have
     * been started.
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
