package com.welravia.global.video.bean;

/**
 * Reply of getLocalRecordPlay: the RTMP address of a device-side record and the serial number
 * that getTearDown needs to close it.
 */
public class LocalRecordPlay {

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

        private String rtmp;
        private String serialNum;

        public String getRtmp() {
            return rtmp;
        }

        public String getSerialNum() {
            return serialNum;
        }
    }
}
