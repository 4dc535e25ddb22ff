package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of broadcastConfirm and broadcastBreak: the device numbers that were busy or failed.
 */
public class BroadcastBaseBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> busyList;
        private List<String> failList;

        public List<String> getBusyList() {
            return busyList;
        }

        public List<String> getFailList() {
            return failList;
        }
    }
}
