/*
 * Loads district and device lists for a device-list fragment. Each request method checks
 * connectivity, signals loading, sends through one DistrictTreeMode, and routes the result to the
 * view's success or failed callback, checking getMvpView() for null inside every callback. The
 * interruptHttp method acts on that same mode, so it reaches the requests sent from this
 * presenter. Logout and user info are passed on to new LogoutPresenter and UserInfoPresenter
 * objects.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.mvp.mode.DistrictTreeMode;
import com.welravia.global.video.mvp.resultView.DeviceListFragmentView;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class DeviceListFragmentPresenter extends BaseMvpPresenter<DeviceListFragmentView> {

    /**
     * This instance is shared by every request method and by interruptHttp below.
     */
    private final DistrictTreeMode mode = new DistrictTreeMode();

    public void getDistrictsRequest(Map<String, String> headers, Map<String, Integer> param) {
        // Offline calls stop after the toast, and the view gets no loading or failure callback.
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
                // A failure here carries getMessage(), which may be null; the four paged methods
                // pass toString() instead.
                getMvpView().getDistrictsFailed(throwable.getMessage());
            }
        });
    }

    public void logoutRequest() {
        // For example, "bearer abc" becomes "Bearer abc", because only the first "b" in the whole
        // string is replaced, wherever it sits.
        String token = SPUtils.getInstance().getString("header");
        // Capitalise the first "b" of the stored token for the Authorization header
        token = token.replaceFirst("b", "B");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        // Each logout uses a throwaway LogoutPresenter created right here.
        new LogoutPresenter().logoutRequest(headers);
    }

    public void getUserInfo() {
        // No arguments are needed, because Utils supplies both the headers and the user name.
        new UserInfoPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());
    }

    public void interruptHttp() {
        // This is forwarded to the same mode that issued this presenter's requests.
        mode.interruptHttp();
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
        // districtCode is already an Integer and is forwarded unchanged, along with param.
        mode.districtinfoPage(headers, districtCode,param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtinfoPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                // toString() yields text such as "java.io.IOException: reason", so the view sees
                // the exception class as well.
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
        // This has the same sequence as districtinfoPage, with NVR-page callbacks on each side of
        // the request.
        mode.districtdeviceNvrPage(headers, districtCode, param, bean -> {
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
        // Same sequence, using the mode's dvrNvrIpcInfo call.
        mode.dvrNvrIpcInfo(headers, districtCode, param, bean -> {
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
        // Same sequence, ending in the districtIpcInfo success or failed callback.
        mode.districtIpcInfo(headers, districtCode, param, bean -> {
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
