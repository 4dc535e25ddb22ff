/*
 * Fetches the data for a device's live view and two-way talk: IPC device info, terminal info and
 * the stream URL, plus starting and stopping talk. Every call uses the io scheduler for the
 * network call and the main thread for the caller's consumers. The info, terminal, stream and
 * start-talk calls each keep a Disposable that interruptHttp cancels. Stopping talk picks one of
 * two endpoints from the version string saved in SPUtils under "version", and its subscription is
 * not kept.
 */
package com.welravia.global.video.video2.mvp.mode;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.bean.StreamUrlVtwoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StreamUrlModeVtwo {

    private Disposable disposable;
    private Disposable disposableGetInfo;
    private Disposable disposableGetTerminalInfo;
    private Disposable disposableStartTalk;

    /**
     * The id picks the device; the DeviceIpcInfo result goes to consumer on the main thread.
     */
    public void getDeviceIpcInfoRequest(Map<String, String> map, String id, Consumer<DeviceIpcInfo> consumer, Consumer<Throwable> errorConsumer) {
        disposableGetInfo = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getDeviceIpcInfo(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * The body is a plain String passed to getTerminal; the result is a TerminalInfo.
     */
    public void getTerminalInfo(Map<String, String> map, String body, Consumer<TerminalInfo> consumer, Consumer<Throwable> errorConsumer) {
        disposableGetTerminalInfo = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getTerminal(map, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * tokenMap and requestMap go to getStreamUrlVtwo; the StreamUrlVtwoBean result is handled on
     * the main thread.
     */
    public void getStreamUrlRequest(Map<String, String> tokenMap, Map<String, String> requestMap, Consumer<StreamUrlVtwoBean> consumer, Consumer<Throwable> errorConsumer) {
        disposable = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .getStreamUrlVtwo(tokenMap, requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * Sends the StartTalkBody to startTerminal; the subscription is kept so interruptHttp can
     * cancel a pending start.
     */
    public void startTalkRequest(Map<String, String> map, StartTalkBody body, Consumer<BaseBean> consumer, Consumer<Throwable> errorConsumer) {
        disposableStartTalk = HttpClientUtils
                .getHttpUrl(Constants.getHost())
                .startTerminal(map, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * The same StartTalkBody type used to start talk is sent to one of two stop endpoints.
     */
    public void stopTalkRequest(Map<String, String> map, StartTalkBody body, Consumer<BaseBean> consumer, Consumer<Throwable> errorConsumer) {
        // Only when Utils.versionCompare returns exactly 1 for the stored version against "3.0.18"
        // is stopTerminal2 used; any other result takes the else branch.
        if (Utils.versionCompare(SPUtils.getInstance().getString("version"), "3.0.18") == 1) {
            HttpClientUtils
                    .getHttpUrl(Constants.getHost())
                    .stopTerminal2(map, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, errorConsumer);
        } else {
            // Same threading and consumers as the other branch; only the endpoint differs.
            HttpClientUtils
                    .getHttpUrl(Constants.getHost())
                    .stopTerminal(map, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, errorConsumer);
        }
    }


    /**
     * Cancels the info, stream URL, start-talk and terminal-info requests if active; stop-talk
     * requests are not held, so this does not cancel them.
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
