/*
 * Sends device info updates to the server, one request for regular devices and one for NVR
 * devices. Each runs on the io scheduler with results on the main thread. Its subscription is
 * stored so interruptHttp can cancel both.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.video2.bean.BaseVtwoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UpdateDeviceInfoModeVtwo {

    /**
     * Subscription of the latest regular device update.
     */
    private Disposable disposable;
    /**
     * Subscription of the latest NVR update, kept apart so both kinds can be cancelled.
     */
    private Disposable disposableNvr;

    /**
     * hearModel and bodyModel go to updateDeviceInfoVtwo; the reply is a BaseVtwoBean.
     */
    public void request(Map<String, String> hearModel, Map<String, String> bodyModel, Consumer<BaseVtwoBean> consumer, Consumer<Throwable> errorConsumer) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .updateDeviceInfoVtwo(hearModel, bodyModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * The whole DeviceListBean.DataBean is sent to updateNvrDeviceInfo; the reply is a BaseBean.
     */
    public void updateNvrInfoRequest(Map<String, String> map, DeviceListBean.DataBean dataBean, Consumer<BaseBean> consumer, Consumer<Throwable> errorConsumer) {
        disposableNvr = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .updateNvrDeviceInfo(map, dataBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);

    }

    /**
     * Null checks cover update kinds never sent; only active subscriptions are disposed.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableNvr != null && !disposableNvr.isDisposed()) {
            disposableNvr.dispose();
        }
    }
}
