/*
 * Presenter for device search. searchDeviceRequest checks connectivity, signals searching to the
 * SearchDeviceViewVtwo, and forwards the header and body maps to SearchDeviceModeVtwo, whose reply
 * becomes searchSuccess or searchFailed. interruptHttp cancels the pending search through the same
 * mode.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.mvp.mode.SearchDeviceModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.SearchDeviceViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class SearchDevicePresenterVtwo extends BaseMvpPresenter<SearchDeviceViewVtwo> {

    private final SearchDeviceModeVtwo mode;

    public SearchDevicePresenterVtwo() {
        mode = new SearchDeviceModeVtwo();
    }

    public void searchDeviceRequest(Map<String, String> headerMap, Map<String, String> body) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().searching();
        }

        // The callbacks check the view again, so a reply that arrives after the view is gone is
        // dropped silently.
        mode.searchRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().searchSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().searchFailed(throwable.getMessage());
            }
        });
    }

    public void interruptHttp() {
        mode.interruptHttp();
    }
}
