/*
 * Sends one pan-tilt control request through PtzControlMode after a connectivity check. It signals
 * startRequest, then requestSuccess or requestFailed on PtzControlView. interruptHttp cancels
 * through the same mode.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.mvp.mode.PtzControlMode;
import com.welravia.global.video.mvp.resultView.PtzControlView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class PtzControlPresenter extends BaseMvpPresenter<PtzControlView> {

    private final PtzControlMode mode = new PtzControlMode();

    /**
     * 云台控制
     * @param map
     * @param headers
     */
    public void ptzControlRequest(Map<String, String> map, Map<String, String> headers){
        // Offline calls only toast and return, so startRequest is not sent and the view keeps its
        // prior state.
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        mode.ptzControlRequest(map, headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, e -> {
            // A null exception message reaches requestFailed as null.
            if (getMvpView() != null) {
                getMvpView().requestFailed(e.getMessage());
            }
        });
    }

    /**
     * 功能描述: 中断请求
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }
}
