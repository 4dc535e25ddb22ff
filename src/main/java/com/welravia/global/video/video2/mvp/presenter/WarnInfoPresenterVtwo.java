/*
 * Presenter for the alarm list. It loads alarms, marks them read and deletes them through one
 * WarnInfoModeVtwo, and reports each result to the WarnInfoViewVtwo. All three calls have the same
 * shape: show a toast and stop when offline, signal the view that work has started, then pass the
 * reply or the error message to the matching success or failed callback. interruptHttp cancels
 * through the shared mode.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.mvp.mode.WarnInfoModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.WarnInfoViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class WarnInfoPresenterVtwo extends BaseMvpPresenter<WarnInfoViewVtwo> {
    private final WarnInfoModeVtwo mode;

    public WarnInfoPresenterVtwo() {
        mode = new WarnInfoModeVtwo();
    }

    public void getWarnInfoRequest(Map<String, String> headerMap,
                                   Map<String, String> body) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        // If no view is attached, the request is still sent; only the view notifications are
        // skipped.
        if (getMvpView() != null) {
            getMvpView().loading();
        }

        mode.getWarnInfoRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().loadWarnListSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().loadWarnListFailed(throwable.getMessage());
            }
        });
    }

    public void setHasReadRequest(Map<String, String> headerMap,
                                  Map<String, String> body) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        // setHasRead is this call's start signal and fires before the request. The outcome arrives
        // later through setHasReadSuccess or setHasReadFailed.
        if (getMvpView() != null) {
            getMvpView().setHasRead();
        }

        mode.setHasReadRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().setHasReadSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().setHasReadFailed(throwable.getMessage());
            }
        });
    }

    /**
     * The body here is a plain string, while loading and marking read take maps.
     */
    public void deleteWarnInfoRequest(Map<String, String> headerMap, String body) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            // Progress for deletion is signalled through deleting rather than loading.
            getMvpView().deleting();
        }

        mode.deleteWarnInfoRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().deleteSuccess(response);
            }
        }, throwable -> {
            // As with the other calls, only the error message reaches the view, and it may be
            // null.
            if (getMvpView() != null) {
                getMvpView().deleteFailed(throwable.getMessage());
            }
        });
    }


    /**
     * One call cancels through the mode shared by all three alarm requests.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
