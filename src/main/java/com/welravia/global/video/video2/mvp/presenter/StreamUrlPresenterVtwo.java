/*
 * Presenter for live playback and intercom. It fetches camera info, terminal info and stream
 * addresses, and starts or stops two-way talk, all through one StreamUrlModeVtwo. Calls that carry
 * a position echo it back to the view with the reply. Only the IPC-info and stream-address calls
 * check connectivity first; terminal info and both talk calls go straight to the mode, and
 * stopTalk reports nothing back.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.mvp.mode.StreamUrlModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.StreamUrlViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class StreamUrlPresenterVtwo extends BaseMvpPresenter<StreamUrlViewVtwo> {

    private final StreamUrlModeVtwo mode;

    public StreamUrlPresenterVtwo() {
        mode = new StreamUrlModeVtwo();
    }

    /**
     * position is not used for the request itself; it is passed unchanged to whichever callback
     * fires.
     */
    public void getDeviceIpcInfoRequest(Map<String, String> header, String body, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().ipcInfoLoading();
        }
        mode.getDeviceIpcInfoRequest(header, body, response -> {
            if (getMvpView() != null) {
                getMvpView().getIpcInfoSuccess(response, position);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getIpcInfoFailed(throwable.getMessage(), position);
            }
        });
    }

    /**
     * 获取终端信息
     */
    public void getTerminalInfoRequest(Map<String, String> header, String body) {
        // There is no connectivity check and no loading callback here: the view only hears the
        // final success or failure.
        mode.getTerminalInfo(header, body, response -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 请求播放地址接口
     */
    public void getStreamUrlRequest(Map<String, String> header, Map<String, String> body, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // The body here is a map, while the IPC-info call takes a string. position is echoed to
        // the callback; for example, a request for position 3 reports failure as
        // requestFailed(message, 3).
        mode.getStreamUrlRequest(header, body, response -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(response, position);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage(), position);
            }
        });
    }

    /**
     * 开始双向对讲
     */
    public void startTalk(Map<String, String> headerMap, StartTalkBody body) {
        // Loading is signalled without a connectivity check, so startTalkLoading fires even when
        // offline.
        if (getMvpView() != null) {
            getMvpView().startTalkLoading();
        }
        mode.startTalkRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().startTalkSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().startTalkFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 停止双向对讲
     */
    public void stopTalk(Map<String, String> headerMap, StartTalkBody body) {
        // Both callbacks are empty, so the view is never told whether the stop succeeded or
        // failed.
        mode.stopTalkRequest(headerMap, body, response -> {

        }, throwable -> {

        });
    }

    /**
     * This cancels pending work on the shared mode, which also carries the talk requests.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
