/*
 * Holds one list level's name, saved vertical scroll offset, child node list, device record list,
 * district id and a flag, with getters that turn a null name or null lists into empty values.
 */
package com.welravia.global.video.bean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNodeBean {
    //    此layout名字
    private String name;
    //         滚动距离
    private int scrollY;
    //    子节点列表
    private List<DistrictTree.DataBean> nodeList;
    //    设备节点
    private List<DeviceListBean.DataBean> deviceList;
    //    此列表对应的districtId
    private int districtId;
    //    是否为nvr设备列表
    private boolean isNvrDeviceList;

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

    /**
     * When nodeList is null, each call returns a fresh empty ArrayList that is not stored, so
     * anything added to it is lost; call setNodeList to keep a list.
     */
    public List<DistrictTree.DataBean> getNodeList() {
        return nodeList == null ? new ArrayList<>() : nodeList;
    }

    public void setNodeList(List<DistrictTree.DataBean> nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * Same fallback as getNodeList: adding to the returned list persists only if deviceList was
     * set to a non-null list.
     */
    public List<DeviceListBean.DataBean> getDeviceList() {
        return deviceList == null ? new ArrayList<>() : deviceList;
    }

    public void setDeviceList(List<DeviceListBean.DataBean> deviceList) {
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

    public void setNvrDeviceList(boolean nvrDeviceList) {
        isNvrDeviceList = nvrDeviceList;
    }
}
