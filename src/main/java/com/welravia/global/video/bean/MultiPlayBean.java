package com.welravia.global.video.bean;

/**
 * One window of the multi-screen view: its index and the stream it plays.
 */
public class MultiPlayBean {

    private int i;
    private String streamUrl;

    public MultiPlayBean(int i, String streamUrl) {
        this.i = i;
        this.streamUrl = streamUrl;
    }

    public int getI() {
        return i;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
