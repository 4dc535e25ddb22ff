/*
 * Loads, marks read and deletes warning entries through one shared WarnInfoMode, reporting each
 * outcome to WarnInfoView. Each request checks connectivity first; when offline it shows a toast
 * and returns without any view callback. Every request gives the view a start signal before
 * sending. It then sends a request-specific success or failure callback, which is skipped if no
 * view is attached.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.WarnInfoMode;
import com.welravia.global.video.mvp.resultView.WarnInfoView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class WarnInfoPresenter extends BaseMvpPresenter<WarnInfoView> {
    private final WarnInfoMode mode = new WarnInfoMode();

    public void getWarnInfoRequest(Map<String, String> header, Map<String, String> data) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // The reply is named data1 because data is already the request parameter.
        mode.getWarnInfoRequest(header, data,
                data1 -> {
                    if (getMvpView() != null) {
                        getMvpView().loadWarnListSuccess(data1);
                    }
                },
                throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().loadWarnListFailed(throwable.getMessage());
                    }
                });
    }

    public void setHasReadRequest(Map<String, String> header, String id) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            // setHasRead is this request's start signal, sent before the request goes out, not its
            // result.
            getMvpView().setHasRead();
        }
        mode.setHasReadRequest(header, id,
                data -> {
                    if (getMvpView() != null) {
                        getMvpView().setHasReadSuccess(data);
                    }
                },
                throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().setHasReadFailed(throwable.getMessage());
                    }
                });
    }

    /**
     * ids is one string, passed to the mode as it is.
     */
    public void deleteWarnInfoRequest(Map<String, String> header, String ids) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            // deleting is the start signal; the outcome comes through deleteSuccess or
            // deleteFailed.
            getMvpView().deleting();
        }

        mode.deleteWarnInfoRequest(header, ids,
                data -> {
                    if (getMvpView() != null) {
                        getMvpView().deleteSuccess(data);
                    }
                },
                throwable -> {
                    if (getMvpView() != null) {
                        // The failure message is passed as it is and may be null.
                        getMvpView().deleteFailed(throwable.getMessage());
                    }
                });
    }


    /**
     * Acts on the mode instance shared by all three requests.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
