package com.welravia.global.video.video2.bean;

/**
 * Reply of getStreamUrlVtwo: the RTSP address of a live stream.
 */
public class StreamUrlVtwoBean {

    private String returnCode;
    private String msg;
    private String rtspUrl;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }
}
