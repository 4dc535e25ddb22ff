/*
 * Serves the district tree screen. It covers the district and device tree, paged district and NVR
 * listings, the system-district tree, and voice broadcast. Most methods check connectivity,
 * optionally notify the view of loading, call one method of the shared DistrictTreeMode, and relay
 * the reply to a matching view callback after a null check on getMvpView(). Several request
 * families share callbacks: the system-district paged calls reuse the district page callbacks, and
 * both system-tree lookups report errors through requestFailed, so the view cannot tell from the
 * callback which request produced it. Logout and user info go to new LogoutPresenter and
 * UserInfoPresenter instances.
 */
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

public class DistrictTreePresenter extends BaseMvpPresenter<DistrictTreeView> {

    /**
     * Every request here, and interruptHttp, goes through this single instance.
     */
    private final DistrictTreeMode mode = new DistrictTreeMode();

    /**
     * param holds nodeId and nodeType, as numbers or as their text (DeviceListActivity); they are
     * sent as the numbers of getDeviceIpcTree.
     */
    public void getDistrictsRequest(Map<String, String> headers, Map<String, ?> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            // Only this method also reports the offline case through getDistrictsFailed, with the
            // same text as the toast, so the view handles it like any other failure.
            if (getMvpView() != null) {
                getMvpView().getDistrictsFailed("请检查网络连接是否正常");
            }
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getDistrictloading();
        }
        // Each value goes through String.valueOf and then Integer.valueOf, so 5 stays 5 and "12"
        // becomes 12. A value such as "abc" or null throws NumberFormatException to the caller
        // after the loading callback has already fired.
        Map<String, Integer> body = new HashMap<>();
        for (Map.Entry<String, ?> entry : param.entrySet()) {
            body.put(entry.getKey(), Integer.valueOf(String.valueOf(entry.getValue())));
        }
        mode.districtRequest(headers, body, bean -> {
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
     * This fetches the district list with only the headers, and it signals the generic loading()
     * rather than getDistrictloading().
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
     * districtCode is passed to the mode as text, without the Integer parsing used by the paged
     * methods.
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

    /**
     * This mirrors getDeviceRequest, but for NVR devices, with its own loading, success and failed
     * callbacks.
     */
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
     * For example, "bearer t1" is sent as "Bearer t1"; only the first "b" is changed, and a token
     * with none stays as is.
     */
    public void logoutRequest() {
        String token = SPUtils.getInstance().getString("header");
        // Capitalise the first "b" of the stored token for the Authorization header
        token = token.replaceFirst("b", "B");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        // A new LogoutPresenter is made on every call, and no reference is kept here.
        new LogoutPresenter().logoutRequest(headers);
    }

    public void getUserInfo() {
        // Headers and user name are taken from Utils, not from the caller.
        new UserInfoPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());
    }

    /**
     * Paged districts, NVRs and cameras of a district or an NVR: districtId is the district id
     * ("0" = root) or the NVR's device id, as text.
     */
    public void districtinfoPage(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtinfoPageLoading();
        }
        // Integer.valueOf parses the id, so "0" becomes 0 for the root. Text that is not a number
        // throws NumberFormatException here, after the loading callback and before any request is
        // sent.
        mode.districtinfoPage(headers, Integer.valueOf(districtId), param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtinfoPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtinfoPageFailed(throwable.getMessage());
            }
        });
    }

    public void districtdeviceNvrPage(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtdeviceNvrPageLoading();
        }
        // This uses the same parse and sequence as districtinfoPage, so a non-numeric id fails the
        // same way.
        mode.districtdeviceNvrPage(headers, Integer.valueOf(districtId), param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageFailed(throwable.getMessage());
            }
        });
    }

    public void dvrNvrIpcInfo(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        // Same parse of districtId into an Integer before the mode call.
        mode.dvrNvrIpcInfo(headers, Integer.valueOf(districtId), param, bean -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoFailed(throwable.getMessage());
            }
        });
    }

    public void districtIpcInfo(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtIpcInfoLoading();
        }
        // Same parse again; a failure reaches districtIpcInfoFailed as getMessage(), which may be
        // null.
        mode.districtIpcInfo(headers, Integer.valueOf(districtId), param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoFailed(throwable.getMessage());
            }
        });
    }

    /**
     * System-district tree (SP "switchTree"): the root district code, then the children of a code.
     * Both report failures through requestFailed.
     */
    public void getRootSysDistrictCode(Map<String, String> headers, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // Neither system-tree lookup sends a loading callback, so the view must show its own
        // progress if it needs any.
        mode.getRootSysDistrictCode(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().getRootSysDistrictCodeSucc(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    public void getListAndCountByParentCode(Map<String, String> headers, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // Both success and failure go to the view, and a failure uses the same requestFailed
        // callback as getRootSysDistrictCode.
        mode.getListAndCountByParentCode(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().getListAndCountByParentCodeSucc(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    /**
     * Paged NVRs and cameras of a system district (districtId = its code) or an NVR (its device
     * id); the replies go to the same callbacks as the paged district lists.
     */
    public void getDistrictDvrAndNvr(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtdeviceNvrPageLoading();
        }
        // Unlike districtdeviceNvrPage, districtId stays a String and is not parsed, so a
        // non-numeric code does not throw here.
        mode.getDistrictDvrAndNvr(headers, districtId, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageFailed(throwable.getMessage());
            }
        });
    }

    public void getSysDvrNvrIpcInfo(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        // This shares the loading, success and failed callbacks of dvrNvrIpcInfo, and the id is
        // sent unparsed.
        mode.getSysDvrNvrIpcInfo(headers, districtId, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoFailed(throwable.getMessage());
            }
        });
    }

    public void getSysDistrictIpcInfo(Map<String, String> headers, String districtId, Map<String, Integer> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtIpcInfoLoading();
        }
        // This shares the callbacks of districtIpcInfo, and the id is sent unparsed.
        mode.getSysDistrictIpcInfo(headers, districtId, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 语音广播: the terminal of the user, then apply (media address and serial number), confirm
     * (the targets) and break.
     */
    public void getTerminalInfoRequest(Map<String, String> headers, String userId) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // The broadcast steps send no loading callback; each one reports through its own success
        // and failed pair.
        mode.getTerminalInfo(headers, userId, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(throwable.getMessage());
            }
        });
    }

    public void broadcastApply(Map<String, String> headers, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // The apply reply goes to broadcastApplySuccess, and only the view decides what to do with
        // it next.
        mode.broadcastApply(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastApplySuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastApplyFailed(throwable.getMessage());
            }
        });
    }

    public void broadcastConfirm(Map<String, String> headers, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // Confirm has the same check and reply pattern as apply, using the broadcastConfirm
        // callbacks.
        mode.broadcastConfirm(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmFailed(throwable.getMessage());
            }
        });
    }

    public void broadcastBreak(Map<String, String> headers, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.show("请检查网络连接是否正常");
            return;
        }
        // Break has the same pattern, reporting through the broadcastBreak callbacks.
        mode.broadcastBreak(headers, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastBreakSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastBreakFailed(throwable.getMessage());
            }
        });
    }

    public void interruptHttp(){
        // This is forwarded to the shared mode, which also handles the tree and broadcast requests
        // above.
        mode.interruptHttp();
    }
}
