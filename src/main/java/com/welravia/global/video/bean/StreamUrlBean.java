package com.welravia.global.video.bean;

/**
 * Reply of getStreamUrl: the RTSP address of a live stream.
 */
public class StreamUrlBean {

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

        private String rtsp;

        public String getRtsp() {
            return rtsp;
        }
    }
}
