/*
 * Issues the stream-URL, device-info, terminal, talk and PTZ HTTP requests through the client that
 * HttpClientUtils builds for Constants.getHost(). Each request is an RxJava chain that runs on the
 * IO scheduler and hands its result or error to caller-supplied consumers on the Android main
 * thread. Six of the seven methods keep the returned Disposable in a field so interruptHttp can
 * cancel pending calls. Each field holds only the latest subscription stored in it, so a second
 * request through the same field replaces the first request's handle.
 */
package com.welravia.global.video.mvp.mode;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.bean.StreamUrlBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StreamUrlMode {
    /**
     * Written by both getStreamUrlRequest and ptzControlRequest, so interruptHttp cancels
     * whichever of the two was started last.
     */
    private Disposable disposable;
    private Disposable disposableGetInfo;
    private Disposable disposableStartTalk;
    /**
     * Shared by both getTerminalInfo overloads.
     */
    private Disposable disposableGetTerminalInfo;

    public StreamUrlMode() {
    }

    public void getDeviceIpcInfoRequest(Map<String, String> headers, String params, Consumer<DeviceIpcInfo> onNext, Consumer<Throwable> onError) {
        // The host is read on every call, so a changed Constants.getHost() applies to the next
        // request. The request runs on the IO scheduler, while onNext and onError run on the main
        // thread, where views can be touched.
        disposableGetInfo = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceIpcInfo(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getTerminalInfo(Map<String, String> headers, String params, Consumer<TerminalInfo> onNext, Consumer<Throwable> onError) {
        disposableGetTerminalInfo = HttpClientUtils.getHttpUrl(Constants.getHost()).getTerminal(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * This overload sends terminalId as its own argument next to the params map. The service call
     * takes headers, terminalId and params in that order, which differs from the parameter order
     * here.
     */
    public void getTerminalInfo(Map<String, String> headers, Map<String, String> params, String terminalId, Consumer<TerminalInfo> onNext, Consumer<Throwable> onError) {
        disposableGetTerminalInfo = HttpClientUtils.getHttpUrl(Constants.getHost()).getTerminal(headers, terminalId ,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getStreamUrlRequest(Map<String, String> headers, Map<String, String> params, Consumer<StreamUrlBean> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getStreamUrl(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void startTalkRequest(Map<String, String> headers, StartTalkBody params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        disposableStartTalk = HttpClientUtils.getHttpUrl(Constants.getHost()).startTerminal(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void stopTalkRequest(Map<String, String> headers, StartTalkBody params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // Only a return value of exactly 1 from versionCompare, comparing the stored "version"
        // with "3.0.18", selects stopTerminal2. A result of 0, -1 or any other value falls through
        // to stopTerminal.
        int result = Utils.versionCompare(SPUtils.getInstance().getString("version"), "3.0.18");
        if (result == 1) {
            // The Disposable from subscribe is dropped here and in the else branch, so
            // interruptHttp cannot cancel a stop request.
            HttpClientUtils.getHttpUrl(Constants.getHost()).stopTerminal2(headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            HttpClientUtils.getHttpUrl(Constants.getHost()).stopTerminal(headers, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
    }

    public void ptzControlRequest(Map<String, String> headers, Map<String, String> params, Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).ptzControl(headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Disposes each stored subscription that exists and is still live. The null checks cover
     * requests that were never started, and after disposal the pending consumers are not called.
     * Calling it again does nothing further, because handles that are already disposed are
     * skipped.
     */
    public void interruptHttp() {
        if (disposableGetInfo != null && !disposableGetInfo.isDisposed()) {
            disposableGetInfo.dispose();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (disposableStartTalk != null && !disposableStartTalk.isDisposed()) {
            disposableStartTalk.dispose();
        }

        if (disposableGetTerminalInfo != null && !disposableGetTerminalInfo.isDisposed()) {
            disposableGetTerminalInfo.dispose();
        }
    }

}
