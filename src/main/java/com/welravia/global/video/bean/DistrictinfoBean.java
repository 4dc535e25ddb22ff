/*
 * Holds one page of sub-districts: code, msg, and a DataBean with records, total, pages and two
 * counts. Each RecordsBean gives a districtId, a name and that district's device and online
 * counts. It has only getters, so it is read-only once parsed.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of getDistrictinfo: one page of the sub-districts of a district, with the device counts.
 */
public class DistrictinfoBean {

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
        private int pages;
        /**
         * These two counts sit on the page, apart from any record, so they are not a sum computed
         * from records. They are whatever the reply carries.
         */
        private int currentDeviceCount;
        private int currentDeviceOnlineCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public int getCurrentDeviceCount() {
            return currentDeviceCount;
        }

        public int getCurrentDeviceOnlineCount() {
            return currentDeviceOnlineCount;
        }

        public static class RecordsBean {

            /**
             * An int, unlike the String ids of the file and camera beans.
             */
            private int districtId;
            private String districtName;
            private int deviceCount;
            private int deviceOnlineCount;

            public int getDistrictId() {
                return districtId;
            }

            public String getDistrictName() {
                return districtName;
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
