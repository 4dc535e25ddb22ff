/*
 * Relays the cloud-file and cloud-stream requests of a view through one CasCadeMode, and passes
 * each reply to the view's matching success or failure callback. Every callback checks
 * getMvpView() for null first, because no view may be attached when a reply arrives.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.CasCadeMode;
import com.welravia.global.video.mvp.resultView.CasCadeView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class CasCadePresenter extends BaseMvpPresenter<CasCadeView> {

    /**
     * Each presenter owns one CasCadeMode, and both requests and interruptHttp go through this
     * instance.
     */
    private final CasCadeMode mode = new CasCadeMode();

    public void getCloudFile(Map<String, String> headers, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // The view hears of loading before the request starts, so a later success or failure
        // callback always follows it unless the view is gone.
        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getCloudFile(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().getCloudFileSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                // getMessage() is passed as is and can be null for exceptions that carry no
                // message.
                getMvpView().getCloudFileFail(throwable.getMessage());
            }
        });
    }

    public void getCloudStream(Map<String, String> headers, Map<String, String> param) {
        // This is sent straight away, with no connectivity check and no loading callback, so the
        // view gets only the success or failure call.
        mode.getCloudStream(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().getCloudStreamtSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getCloudStreamFail(throwable.getMessage());
            }
        });
    }

    public void interruptHttp(){
        mode.interruptHttp();
    }

}
