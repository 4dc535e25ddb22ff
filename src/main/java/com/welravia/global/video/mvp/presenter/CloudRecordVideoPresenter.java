/*
 * Runs the district and device list requests of a cloud-record screen. Each request method checks
 * connectivity, tells the view it is loading, sends the request through the shared
 * DistrictTreeMode, and passes the reply to a matching success or failed callback. The callbacks
 * check getMvpView() again because the view may be detached by then. Logout and user-info calls do
 * not use the mode; they are handed to new LogoutPresenter and UserInfoPresenter instances.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.mvp.mode.DistrictTreeMode;
import com.welravia.global.video.mvp.resultView.CloudRecordVideoView;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class CloudRecordVideoPresenter extends BaseMvpPresenter<CloudRecordVideoView> {

    /**
     * This one instance serves every district and device request of the presenter for as long as
     * the presenter lives.
     */
    private final DistrictTreeMode mode = new DistrictTreeMode();

    public void getDistrictsRequest(Map<String, String> headers, Map<String, Integer> param) {
        // When offline, only a toast is shown, and the view gets neither a loading nor a failed
        // callback, so it must not wait for one.
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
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
                // This passes getMessage(), which can be null, while the paged methods below pass
                // toString(), which also names the exception class.
                getMvpView().getDistrictsFailed(throwable.getMessage());
            }
        });
    }

    public void logoutRequest() {
        // For example, a stored value "bearer xyz" is sent as "Bearer xyz", since replaceFirst
        // with the literal pattern "b" changes only the first match; a token with no "b" is sent
        // unchanged.
        String token = SPUtils.getInstance().getString("header");
        // Capitalise the first "b" of the stored token for the Authorization header
        token = token.replaceFirst("b", "B");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        // A new LogoutPresenter is built for each call, and this presenter keeps no reference to
        // it.
        new LogoutPresenter().logoutRequest(headers);
    }

    public void getUserInfo() {
        // Both the header map and the user name come from Utils, so the caller passes nothing.
        new UserInfoPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());
    }

    public void districtinfoPage(Map<String, String> headers,
                                 Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtinfoPageLoading();
        }
        // districtCode and param reach the mode as given, with no parsing or checks here.
        mode.districtinfoPage(headers, districtCode,param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtinfoPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                // toString() gives the class and the message, for example
                // "java.net.SocketTimeoutException: timeout" rather than just "timeout".
                getMvpView().districtinfoPageFailed(throwable.toString());
            }
        });

    }

    public void districtdeviceNvrPage(Map<String, String> headers,
                                      Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtdeviceNvrPageLoading();
        }
        // This follows the same check, loading, send and reply order as districtinfoPage, using
        // the mode's NVR page call and its own callback trio.
        mode.districtdeviceNvrPage(headers, districtCode,param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageFailed(throwable.toString());
            }
        });
    }

    public void dvrNvrIpcInfo(Map<String, String> headers,
                              Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        // Same order again; a failure reaches the view as toString() text.
        mode.dvrNvrIpcInfo(headers, districtCode,param, bean -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoFailed(throwable.toString());
            }
        });

    }

    public void districtIpcInfo(Map<String, String> headers,
                                Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtIpcInfoLoading();
        }
        // Same order again; only the mode call and the districtIpcInfo callbacks differ.
        mode.districtIpcInfo(headers, districtCode,param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoFailed(throwable.toString());
            }
        });

    }

}
