package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of getListAndCountByParentCode: the child districts of a district code, with counts.
 */
public class SysDistrictInfoBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String name;
        private int deviceCount;
        private int deviceOnlineCount;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public int getDeviceOnlineCount() {
            return deviceOnlineCount;
        }
    }
}
