/*
 * Sends device edits through UpdateDeviceInfoMode: a rename with a prebuilt request body, plus a
 * general and an NVR info update, both built from a DeviceListBean.DataBean. All three check
 * connectivity, call loading on UpdateDeviceInfoView, then report through the shared updateSuccess
 * and updateFailed hooks. The view therefore cannot tell which edit answered unless it tracks that
 * itself. interruptHttp cancels through the same mode.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.UpdateDevNameBean;
import com.welravia.global.video.mvp.mode.UpdateDeviceInfoMode;
import com.welravia.global.video.mvp.resultView.UpdateDeviceInfoView;
import com.welravia.global.video.utils.ToastManager;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class UpdateDeviceInfoPresenter extends BaseMvpPresenter<UpdateDeviceInfoView> {

    private final UpdateDeviceInfoMode mode = new UpdateDeviceInfoMode();

    /**
     * 修改设备名称
     */
    public void updateDeviceNameRequest(Map<String, String> headers, RequestBody body){
        // Offline, the toast is the only feedback; loading and the update hooks are not called.
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // The body is passed through unchanged; this presenter neither builds nor inspects it.
        mode.rqUpdateDevName(headers, body, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(e.getMessage());
            }
        });
    }

    /**
     * 修改设备信息
     */
    public void updateDeviceInfoRequest(Map<String, String> headers, DeviceListBean.DataBean dataBean){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        mode.request(headers, dataBean, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(e.getMessage());
            }
        });
    }

    /**
     * 发起NVR设备信息修改请求
     */
    public void updateNvrDeviceInfoRequest(Map<String, String> headers, DeviceListBean.DataBean dataBean){
        if(!NetworkUtils.isConnected()){
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // NVR devices go to a separate mode call but land in the same hooks as
        // updateDeviceInfoRequest.
        mode.updateNvrInfoRequest(headers, dataBean, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(bean);
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(e.getMessage());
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
