package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.BroadcastApplyBean;
import com.welravia.global.video.bean.BroadcastBaseBean;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.DistrictTree;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.SysDistrictInfoBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * Callbacks for district, device and NVR device lists. loading() is shared, while the device, NVR
 * and district-tree requests have their own loading signals. The screens of this view
 * (DeviceListActivity, BroadcastActivity) make none of the district, device and NVR device list
 * requests, so those callbacks do nothing unless a view overrides them.
 */
public interface DistrictTreeView extends BaseMvpView {
    default void getDistrictSuccess(DistrictTree bean) {}

    default void getDistrictFailed(String msg) {}

    default void getDeviceSuccess(DeviceListBean bean) {}

    default void getDeviceFailed(String msg) {}

    default void loading() {}

    default void getNvrDeviceSuccess(NvrDeviceListBean bean) {}

    default void getNvrDeviceFailed(String msg) {}

    default void getNvrDeviceLoading() {}

    default void getDeviceLoading() {}

    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);

    void getDistrictsFailed(String msg);

    void getDistrictloading();

    /**
     * Failure of the system-district root code and children requests.
     */
    void requestFailed(String msg);

    void getRootSysDistrictCodeSucc(BaseBean bean);

    void getListAndCountByParentCodeSucc(SysDistrictInfoBean bean);

    void districtinfoPageSuccess(DistrictinfoBean bean);

    void districtinfoPageFailed(String msg);

    void districtinfoPageLoading();

    /**
     * Also the reply of the system-district NVR page (getDistrictDvrAndNvr).
     */
    void districtdeviceNvrPageSuccess(NvrInfoBean bean);

    void districtdeviceNvrPageFailed(String msg);

    void districtdeviceNvrPageLoading();

    /**
     * Also the reply of the system-district camera page (getSysDistrictIpcInfo).
     */
    void districtIpcInfoSuccess(IpcInfoMoreBean bean);

    void districtIpcInfoFailed(String msg);

    void districtIpcInfoLoading();

    /**
     * Also the reply of the system-district NVR camera page (getSysDvrNvrIpcInfo).
     */
    void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean);

    void dvrNvrIpcInfoFailed(String msg);

    void dvrNvrIpcInfoLoading();

    // 语音广播
    void getTerminalInfoSuccess(TerminalInfo bean);

    void getTerminalInfoFailed(String msg);

    void broadcastApplySuccess(BroadcastApplyBean bean);

    void broadcastApplyFailed(String msg);

    void broadcastConfirmSuccess(BroadcastBaseBean bean);

    void broadcastConfirmFailed(String msg);

    void broadcastBreakSuccess(BroadcastBaseBean bean);

    void broadcastBreakFailed(String msg);

}
