/*
 * Wraps the alarm reply as code, msg and a DataBean that holds one page of RecordsBean entries and
 * the total count. Each entry describes one alarm: ids, device number, time, method, priority,
 * description and a read flag, which is the only field with a setter.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of getWarnInfo: one page of a device's alarms.
 */
public class WarnInfoBean {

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
        /**
         * total counts alarms across all pages, while records holds only the page that was
         * returned.
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public static class RecordsBean {

            private int alarmId;
            private int deviceId;
            private String deviceNum;
            private String alarmTime;
            private String alarmMethod;
            private int alarmPriority;
            private String alarmDescription;
            /**
             * The read flag is kept as an int rather than a boolean. setIsRead lets the client
             * mark an entry locally; it changes only this object and sends nothing to the server.
             */
            private int isRead;

            public int getAlarmId() {
                return alarmId;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public String getAlarmTime() {
                return alarmTime;
            }

            public String getAlarmMethod() {
                return alarmMethod;
            }

            public int getAlarmPriority() {
                return alarmPriority;
            }

            public String getAlarmDescription() {
                return alarmDescription;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
