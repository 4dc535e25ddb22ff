/*
 * Holds one page of a device's alarms as read from a reply: the outer object carries the return
 * code and message, pageInfo carries the alarm list and a total, and each ListBean is one alarm.
 * Every value is read through getters; isRead is the only one with a setter, so it is the only
 * field a caller can change on the held copy, for example to mark an alarm as read.
 */
package com.welravia.global.video.video2.bean;

import java.util.List;

/**
 * Reply of getWarnInfoVtwo: one page of a device's alarms.
 */
public class WarnInfoVtwoBean {

    private String returnCode;
    private String msg;
    private PageInfoBean pageInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;
        /**
         * Reported next to the list; nothing in this bean ties it to the list's size.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {

            private int deviceAlarmId;
            private String deviceNum;
            private String alarmTime;
            private String alarmMethod;
            private int alarmPriority;
            private String alarmDescription;
            /**
             * Read flag kept as an int; setIsRead is the only setter in the whole bean.
             */
            private int isRead;

            public int getDeviceAlarmId() {
                return deviceAlarmId;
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
