package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.DistrictTree;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * Callbacks for district, device and NVR device lists. loading() is shared, while the device, NVR
 * and district-tree requests have their own loading signals.
 */
public interface DistrictTreeView extends BaseMvpView {
    void getDistrictSuccess(DistrictTree bean);

    void getDistrictFailed(String msg);

    void getDeviceSuccess(DeviceListBean bean);

    void getDeviceFailed(String msg);

    void loading();

    void getNvrDeviceSuccess(NvrDeviceListBean bean);

    void getNvrDeviceFailed(String msg);

    void getNvrDeviceLoading();

    void getDeviceLoading();

    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);

    void getDistrictsFailed(String msg);

    void getDistrictloading();

}
