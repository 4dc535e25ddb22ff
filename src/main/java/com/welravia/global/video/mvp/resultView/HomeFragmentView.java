/*
 * Receives district tree, district page, NVR page and camera page results, each group as success,
 * failure and loading calls. It matches CloudRecordVideoView and DeviceListFragmentView method for
 * method, yet remains a distinct type.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface HomeFragmentView extends BaseMvpView {
    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);

    void getDistrictsFailed(String msg);

    void getDistrictloading();

    void districtinfoPageSuccess(DistrictinfoBean bean);

    void districtinfoPageFailed(String msg);

    void districtinfoPageLoading();

    void districtdeviceNvrPageSuccess(NvrInfoBean bean);

    void districtdeviceNvrPageFailed(String msg);

    void districtdeviceNvrPageLoading();

    /**
     * Camera list replies share the IpcInfoMoreBean type with dvrNvrIpcInfoSuccess.
     */
    void districtIpcInfoSuccess(IpcInfoMoreBean bean);

    void districtIpcInfoFailed(String msg);

    void districtIpcInfoLoading();

    void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean);

    void dvrNvrIpcInfoFailed(String msg);

    void dvrNvrIpcInfoLoading();

    /**
     * Update results arrive as a BaseBean with no matching loading call.
     */
    void updateSuccess(BaseBean flag);

    void updateFailed(String msg);
}
