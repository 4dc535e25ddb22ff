package com.welravia.global.video.bean;

/**
 * Reply of broadcastApply: the media receiver (ip, port, ssrc) and the serial number of the
 * broadcast session.
 */
public class BroadcastApplyBean {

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

        private String mediaIp;
        private int mediaPort;
        private String mediaSsrc;
        private String serialNum;

        public String getMediaIp() {
            return mediaIp;
        }

        public int getMediaPort() {
            return mediaPort;
        }

        public String getMediaSsrc() {
            return mediaSsrc;
        }

        public String getSerialNum() {
            return serialNum;
        }
    }
}
