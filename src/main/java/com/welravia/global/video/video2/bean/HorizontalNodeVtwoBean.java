/*
 * Holds one level of a horizontal tree view: a name, a saved scroll offset, child district nodes,
 * devices, a flag and a district id. The getters turn a null name into an empty string and a null
 * list into a new empty list, so callers never get null.
 */
package com.welravia.global.video.video2.bean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNodeVtwoBean {

    private String name;
    private int scrollY;
    private List<DistrictTreeBean.ResultBean> nodeList;
    private List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList;
    private boolean isNvrDeviceList;
    private int districtId;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public List<DistrictTreeBean.ResultBean> getNodeList() {
        // The empty list made here is not stored, so adding to it leaves the bean unchanged until
        // setNodeList is called.
        return nodeList == null ? new ArrayList<>() : nodeList;
    }

    public void setNodeList(List<DistrictTreeBean.ResultBean> nodeList) {
        this.nodeList = nodeList;
    }

    public List<DistrictTreeBean.ResultBean.DeviceListBean> getDeviceList() {
        // As with getNodeList, a null field gives a new unstored empty list on each call.
        return deviceList == null ? new ArrayList<>() : deviceList;
    }

    public void setDeviceList(List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public boolean isNvrDeviceList() {
        return isNvrDeviceList;
    }

    /**
     * Sets the isNvrDeviceList field read by isNvrDeviceList.
     */
    public void setNvrDeviceList(boolean nvrDeviceList) {
        isNvrDeviceList = nvrDeviceList;
    }
}
