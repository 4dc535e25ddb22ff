/*
 * Holds one page of NVRs: code, msg, and a DataBean with records and total. Each RecordsBean gives
 * a deviceId, a name, an online flag and counts of the devices under that NVR. It has only
 * getters, like the other reply beans.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of getDistrictdeviceNvr: one page of the NVRs of a district.
 */
public class NvrInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public static class RecordsBean {

            private int deviceId;
            private String deviceName;
            /**
             * An int rather than a boolean, so callers compare it against the numeric value the
             * reply uses.
             */
            private int isOnline;
            /**
             * These are per-NVR counts, kept beside the NVR's own isOnline flag.
             */
            private int deviceCount;
            private int deviceOnlineCount;

            public int getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public int getDeviceCount() {
                return deviceCount;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }
        }
    }
}
