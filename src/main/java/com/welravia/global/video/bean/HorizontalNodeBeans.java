/*
 * Mutable state for one breadcrumb level, filled and read back through setters and getters.
 * dNodeList keeps page counters and the mixed node list of the paged view. dNodesList keeps a
 * whole district-tree DataBean. A level may hold either, both or neither, because nothing here
 * enforces a choice between them.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * One level of the breadcrumb over the paged district tree: its name, counts, scroll offset and
 * the paging state (dNodeList) or the tree data (dNodesList) to restore when you return to it.
 */
public class HorizontalNodeBeans {

    private String name;
    private int districtId;
    private int allNum;
    private int online;
    /**
     * Stored so the list can be returned to the same vertical offset when this level is shown
     * again.
     */
    private int scrollY;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean isNvrDeviceList;
    private DataBean dNodeList;
    private GetDistricDeviceTreeBean.DataBean dNodesList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public void setNvrDeviceList(boolean nvrDeviceList) {
        this.isNvrDeviceList = nvrDeviceList;
    }

    public DataBean getdNodeList() {
        return dNodeList;
    }

    public void setdNodeList(DataBean dNodeList) {
        this.dNodeList = dNodeList;
    }

    public GetDistricDeviceTreeBean.DataBean getdNodesList() {
        return dNodesList;
    }

    public void setdNodesList(GetDistricDeviceTreeBean.DataBean dNodesList) {
        this.dNodesList = dNodesList;
    }

    public static class DataBean {

        /**
         * Separate counters for general, NVR and IPC paging, so each kind can be paged on its own.
         */
        private int current;
        private int currentNvr;
        private int currentIpc;
        /**
         * Typed as Object, so one list can mix node kinds. Readers must test each item's type
         * before casting it.
         */
        private List<Object> districtNode;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getCurrentNvr() {
            return currentNvr;
        }

        public void setCurrentNvr(int currentNvr) {
            this.currentNvr = currentNvr;
        }

        public int getCurrentIpc() {
            return currentIpc;
        }

        public void setCurrentIpc(int currentIpc) {
            this.currentIpc = currentIpc;
        }

        public List<Object> getDistrictNode() {
            return districtNode;
        }

        public void setDistrictNode(List<Object> districtNode) {
            this.districtNode = districtNode;
        }
    }
}
