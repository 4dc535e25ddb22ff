/*
 * Connects LocalRecordListView to LocalRecordListMode. Each public method may first tell the view
 * it is loading, then starts the matching request and forwards the response, or the Throwable's
 * message, to the view's Success or Fail callback. Only getDeviceInfo checks connectivity first;
 * record list and video info show loading without that check, and play and teardown show neither.
 * interruptHttp passes straight through to the mode's cancellation.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.LocalRecordListMode;
import com.welravia.global.video.mvp.resultView.LocalRecordListView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class LocalRecordListPresenter extends BaseMvpPresenter<LocalRecordListView> {
    /**
     * One mode per presenter, so the cancel handles it stores cover only requests started through
     * this presenter.
     */
    private final LocalRecordListMode mode = new LocalRecordListMode();

    public void getDeviceInfo(Map<String, String> queryParams, String pathMap) {
        // With no connection a toast is shown and nothing reaches the view, so no loading, success
        // or fail callback is fired.
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getDeviceInfo(queryParams, pathMap, deviceInfo -> {
            // The response arrives on the main thread after this method has returned, so the view
            // is looked up again and the result is dropped if it is null by then.
            if (getMvpView() != null) {
                getMvpView().getDeviceInfoSuccess(deviceInfo);
            }

        }, throwable -> {
            if (getMvpView() != null) {
                // Throwable.getMessage() may be null, so the view must accept a null errorMsg.
                getMvpView().getDeviceInfoFail(throwable.getMessage());
            }
        });
    }

    public void getLocalRecordList(Map<String, String> paramsMap, Map<String, String> headersMap) {
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getLocalRecordList(paramsMap, headersMap, localRecordList -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordListSuccess(localRecordList);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordListFail(throwable.getMessage());
            }
        });
    }

    public void getLocalVideoInfo(Map<String, String> paramsMap, Map<String, String> headersMap) {
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getLocalVideoInfo(paramsMap, headersMap, localVideoInfo -> {
            if (getMvpView() != null) {
                getMvpView().getLocalVideoInfoSuccess(localVideoInfo);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getLocalVideoInfoFail(throwable.getMessage());
            }
        });
    }

    public void getLocalRecordPlay(Map<String, String> paramsMap, Map<String, String> headersMap) {
        // No loading callback is fired here, so the view gets only the success or fail result.
        mode.getLocalRecordPlay(paramsMap, headersMap, localRecordPlay -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordPlaySuccess(localRecordPlay);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getLocalRecordPlayFail(throwable.getMessage());
            }
        });
    }

    public void getTearDownPlay(Map<String, String> paramsMap, Map<String, String> headersMap) {
        mode.getTearDown(paramsMap, headersMap, tearDownInfo -> {
            if (getMvpView() != null) {
                getMvpView().getTearDownSuccess(tearDownInfo);
            }

        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTearDownFail(throwable.getMessage());
            }
        });
    }

    /**
     * 取消网络
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }

}
