package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.mvp.mode.DistrictTreeMode;
import com.welravia.global.video.mvp.resultView.DistrictTreeView;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the district tree. It is the only one that also reports the offline case to the
 * view through getDistrictsFailed.
 */
public class DistrictTreePresenter extends BaseMvpPresenter<DistrictTreeView> {

    private final DistrictTreeMode mode = new DistrictTreeMode();

    public void getDistrictsRequest(Map<String, String> headers, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            // The offline state is reported to the view as a failure as well as a toast, so the
            // view can leave its pending state. The other request methods here only toast.
            if (getMvpView() != null) {
                getMvpView().getDistrictsFailed("请检查网络连接是否正常");
            }
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getDistrictloading();
        }
        mode.districtRequest(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictsSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictsFailed(throwable.getMessage());
            }
        });
    }

    /**
     * Uses the generic loading() callback rather than a method-specific one, so the view cannot
     * tell this load apart from others that share it.
     */
    public void getDistrictRequest(Map<String, String> headers) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        mode.request(headers, bean -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictFailed(throwable.getMessage());
            }
        });
    }

    /**
     * districtCode is a String here, while the page methods in the other presenters take an
     * Integer.
     */
    public void getDeviceRequest(Map<String, String> headers, String districtCode) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getDeviceLoading();
        }
        mode.getDeviceRequest(headers, districtCode, bean -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDeviceFailed(throwable.getMessage());
            }
        });
    }

    public void getNvrDeviceRequest(Map<String, String> headers, String districtCode) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getNvrDeviceLoading();
        }
        mode.getNvrDeviceRequest(headers, districtCode, bean -> {
            if (getMvpView() != null) {
                getMvpView().getNvrDeviceSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getNvrDeviceFailed(throwable.getMessage());
            }
        });
    }

    /**
     * Only the first "b" is capitalised, so "bearer x" becomes "Bearer x". The result is sent
     * through a LogoutPresenter that has no view.
     */
    public void logoutRequest() {
        String token = SPUtils.getInstance().getString("header");
        // Capitalise the first "b" of the stored token for the Authorization header
        token = token.replaceFirst("b", "B");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        new LogoutPresenter().logoutRequest(headers);
    }

    public void getUserInfo() {
        new UserInfoPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());
    }

    /**
     * Interrupts requests from this presenter's mode only.
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }
}
