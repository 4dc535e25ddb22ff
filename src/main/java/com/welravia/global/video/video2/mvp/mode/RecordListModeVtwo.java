/*
 * Requests device storage space and the record list from the server. Both run on the io scheduler
 * with results on the main thread, and each keeps its subscription so interruptHttp can cancel
 * both.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.welravia.global.video.bean.DeviceSpace;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.video2.bean.RecordListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RecordListModeVtwo {

    private Disposable disposable;
    private Disposable disposableDeviceSpace;

    /**
     * The Integer id goes straight to getDeviceSpace; its subscription is held apart from the
     * record list one.
     */
    public void getDeviceSpace(Map<String, String> map, Integer id, Consumer<DeviceSpace> consumer, Consumer<Throwable> errorConsumer) {
        disposableDeviceSpace = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getDeviceSpace(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * hearModel and bodyModel go to getRecordListVtwo; the result arrives as a RecordListBean on
     * the main thread.
     */
    public void getReordList(Map<String, String> hearModel, Map<String, String> bodyModel, Consumer<RecordListBean> consumer, Consumer<Throwable> errorConsumer) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getRecordListVtwo(hearModel, bodyModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * Cancels the space and record list requests if started and still active; calling it twice
     * does nothing more.
     */
    public void interruptHttp() {
        if (disposableDeviceSpace != null && !disposableDeviceSpace.isDisposed()) {
            disposableDeviceSpace.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
