/*
 * Receives the outcome of district tree, district page, NVR page, district camera and NVR camera
 * requests. Each comes as a success, failure and loading triple, plus an update result with no
 * loading signal.
 */
package com.welravia.global.video.mvp.resultView;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welmerio.mvpframework.view.BaseMvpView;

public interface CloudRecordVideoView extends BaseMvpView {
    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);

    void getDistrictsFailed(String msg);

    void getDistrictloading();

    void districtIpcInfoSuccess(IpcInfoMoreBean bean);

    void districtIpcInfoFailed(String msg);

    void districtIpcInfoLoading();

    void districtdeviceNvrPageSuccess(NvrInfoBean bean);

    void districtdeviceNvrPageFailed(String msg);

    void districtdeviceNvrPageLoading();

    void districtinfoPageSuccess(DistrictinfoBean bean);

    void districtinfoPageFailed(String msg);

    void districtinfoPageLoading();

    /**
     * Uses the same IpcInfoMoreBean reply type as districtIpcInfoSuccess, so the method called,
     * not the type, tells the two apart.
     */
    void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean);

    void dvrNvrIpcInfoFailed(String msg);

    void dvrNvrIpcInfoLoading();

    void updateSuccess(BaseBean flag);

    void updateFailed(String msg);
}
