/*
 * Supplies the home fragment with district and device listings. Each request method checks
 * connectivity, signals loading, sends through one shared DistrictTreeMode, and passes the result
 * to the view's matching success or failed callback. Every callback first checks getMvpView() for
 * null, since the fragment may be detached when a reply comes. Logout and user info are delegated
 * to new LogoutPresenter and UserInfoPresenter objects and never touch the mode.
 */
package com.welravia.global.video.mvp.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.mvp.mode.DistrictTreeMode;
import com.welravia.global.video.mvp.resultView.HomeFragmentView;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentPresenter extends BaseMvpPresenter<HomeFragmentView> {

    /**
     * This single instance serves every listing request of this presenter.
     */
    private final DistrictTreeMode mode = new DistrictTreeMode();

    public void getDistrictsRequest(Map<String, String> headers, Map<String, Integer> param) {
        // Without a connection, only the toast appears, and no loading or failure callback reaches
        // the view.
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
                // getMessage() is passed and may be null, whereas the paged calls below pass the
                // fuller toString().
                getMvpView().getDistrictsFailed(throwable.getMessage());
            }
        });
    }

    public void logoutRequest() {
        // For example, a stored "bearer k" becomes "Bearer k" below, because only the first "b"
        // match is replaced.
        String token = SPUtils.getInstance().getString("header");
        // Capitalise the first "b" of the stored token for the Authorization header
        token = token.replaceFirst("b", "B");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        // Each logout runs on a LogoutPresenter built just for this call.
        new LogoutPresenter().logoutRequest(headers);
    }

    public void getUserInfo() {
        // The headers and user name come from Utils, so callers pass nothing.
        new UserInfoPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());
    }

    public void districtinfoPage(Map<String, String> headers, Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtinfoPageLoading();
        }
        // districtCode and param go to the mode exactly as given.
        mode.districtinfoPage(headers, districtCode,param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtinfoPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                // The view gets the exception class with its message, for example
                // "java.net.UnknownHostException: host".
                getMvpView().districtinfoPageFailed(throwable.toString());
            }
        });
    }

    public void districtdeviceNvrPage(Map<String, String> headers, Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtdeviceNvrPageLoading();
        }
        // This follows the same order as districtinfoPage, with the NVR page callbacks.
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

    public void dvrNvrIpcInfo(Map<String, String> headers, Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        // Same order, using the mode's dvrNvrIpcInfo request.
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

    public void districtIpcInfo(Map<String, String> headers, Integer districtCode, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtIpcInfoLoading();
        }
        // Same order, ending in the districtIpcInfo callbacks; failures use toString().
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
