/*
 * Presenter for a device's recording screen. It asks RecordListModeVtwo for disk space and for the
 * recording list, and reports each outcome to the attached RecordListViewVtwo through paired
 * loading, success and failed callbacks. interruptHttp cancels whatever the mode has pending.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.mvp.mode.RecordListModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.RecordListViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class RecordListPresenterVtwo extends BaseMvpPresenter<RecordListViewVtwo> {
    private final RecordListModeVtwo mode;

    public RecordListPresenterVtwo() {
        mode = new RecordListModeVtwo();
    }

    /**
     * 获取磁盘空间
     */
    public void getDeviceSpace(Map<String, String> headerMap, int recordDuration) {
        // recordDuration is handed to the mode unchanged. When offline, the call stops after a
        // toast and the view is not told.
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getDeviceSpaceLoading();
        }
        mode.getDeviceSpace(headerMap, recordDuration, response -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceSpaceSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceSpaceFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 获取某一设备的录像列表
     */
    public void getRecordList(Map<String, String> header, Map<String, String> body) {

        // Unlike getDeviceSpace, this call has no connectivity check: the loading callback fires
        // and the request is always handed to the mode.
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getReordList(header, body, resposne -> {
            if (getMvpView() != null) {
                getMvpView().getRecordListSuccess(resposne);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getRecordListFailed(throwable.getMessage());
            }
        });
    }


    public void interruptHttp() {
        mode.interruptHttp();
    }
}
