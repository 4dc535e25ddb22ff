/*
 * Presenter for the district tree screen. It turns view actions into three network calls through
 * one DistrictTreeModeVtwo and sends each reply back to the attached DistrictTreeViewVtwo. Every
 * request runs in the same order: stop with a toast when offline, tell the view that loading has
 * begun, then let the mode call back with a success or a failure message. Logout and user-info
 * lookups go to separate presenters created on the spot. interruptHttp lets the owner cancel
 * whatever the mode has in flight.
 */
package com.welravia.global.video.video2.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.mvp.presenter.LogoutPresenter;
import com.welravia.global.video.mvp.presenter.UserInfoPresenter;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.mvp.mode.DistrictTreeModeVtwo;
import com.welravia.global.video.video2.mvp.resultView.DistrictTreeViewVtwo;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class DistrictTreePresenterVtwo extends BaseMvpPresenter<DistrictTreeViewVtwo> {

    /**
     * One mode instance serves all three requests, so interruptHttp cancels through the same
     * object that started them.
     */
    private final DistrictTreeModeVtwo mode;

    public DistrictTreePresenterVtwo() {
        mode = new DistrictTreeModeVtwo();
    }


    /**
     * 获取行政区划树
     */
    public void getDistrictRequest(Map<String, String> headerMap, Map<String, String> resquestBodyMap) {
        // When offline, only a toast is shown; the view gets neither a loading nor a failed
        // callback.
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // Both callbacks check the view again, because it may have been detached before the reply
        // arrives. The failure side passes only the throwable's message, which can be null.
        mode.request(headerMap, resquestBodyMap, response -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 获取设备
     */
    public void getDeviceRequest(Map<String, String> headerMap, String body) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getDeviceLoading();
        }
        mode.getDeviceRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 获取NVR设备
     */
    public void getNvrDeviceRequest(Map<String, String> headerMap, String body) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getNvrDeviceLoading();
        }
        mode.getNvrDeviceRequest(headerMap, body, response -> {
            if (getMvpView() != null) {
                getMvpView().getNvrDeviceSuccess(response);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getNvrDeviceFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 登出
     */
    public void logoutRequest() {
        String autu = SPUtils.getInstance().getString("header");
        // replaceFirst capitalises the first lowercase b anywhere in the stored value. For
        // example, "bearer x" becomes "Bearer x", but "abc" becomes "aBc".
        autu = autu.replaceFirst("b", "B");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", autu);
        // A fresh LogoutPresenter is made for each call and this class does not keep it.
        new LogoutPresenter().logoutRequest(headerMap);
    }


    public void getUserInfo() {
        // The header and user name come from Utils rather than from the caller, and this
        // presenter's view is not passed along.
        new UserInfoPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());
    }

    public void interruptHttp() {
        mode.interruptHttp();
    }

}
