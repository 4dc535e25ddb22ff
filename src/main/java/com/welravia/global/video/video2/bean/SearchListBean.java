/*
 * Gson model of the device-search reply. It reuses DistrictTreeBean's DeviceListBean, so results
 * carry the same fields and Parcelable form as tree devices.
 */
package com.welravia.global.video.video2.bean;

import java.util.List;

/**
 * Reply of searchDeviceVtwo: the devices whose name matches.
 */
public class SearchListBean {

    private String returnCode;
    private List<DistrictTreeBean.ResultBean.DeviceListBean> listInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public List<DistrictTreeBean.ResultBean.DeviceListBean> getListInfo() {
        return listInfo;
    }
}
