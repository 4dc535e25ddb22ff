/*
 * Presenter for editing device details. updateDeviceInfoRequest checks connectivity, shows loading
 * on the UpdateDeviceInfoViewVtwo, and sends the header and body maps through
 * UpdateDeviceInfoModeVtwo. The reply becomes updateSuccess or updateFailed. interruptHttp cancels
 * the request through the same mode instance.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.mvp.mode.UpdateDeviceInfoModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.UpdateDeviceInfoViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class UpdateDeviceInfoPresenterVtwo extends BaseMvpPresenter<UpdateDeviceInfoViewVtwo> {

    private final UpdateDeviceInfoModeVtwo mode;

    public UpdateDeviceInfoPresenterVtwo() {
        mode = new UpdateDeviceInfoModeVtwo();
    }

    public void updateDeviceInfoRequest(Map<String, String> headerMap, Map<String, String> body) {
        // When offline, the toast is the only feedback; the view receives no updateFailed.
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        mode.request(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(response);
            }
        }, throwable -> {
            // Only the throwable's message reaches the view, and it is null if the error carried
            // none.
            if (getMvpView() != null) {
                getMvpView().updateFailed(throwable.getMessage());
            }
        });
    }

    public void interruptHttp() {
        mode.interruptHttp();
    }
}
