/*
 * Callbacks a presenter drives on a view for three fetches, the district tree, the device list and
 * the NVR device list, each reported as a loading call, then success with its bean or failure with
 * a message.
 */
package com.welravia.global.video.video2.mvp.resultView;

import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welmerio.mvpframework.view.BaseMvpView;

/**
 * 组织架构树目录信息获取视图--返回接口
 */
public interface DistrictTreeViewVtwo extends BaseMvpView {

    void loading();

    void getDistrictSuccess(DistrictTreeBean t);

    void getDistrictFailed(String e);

    void getDeviceLoading();

    void getDeviceSuccess(DeviceListBean t);

    void getDeviceFailed(String e);

    void getNvrDeviceLoading();

    void getNvrDeviceSuccess(NvrDeviceListBean t);

    void getNvrDeviceFailed(String e);


}
