package com.welravia.global.video.bean;

/**
 * One captured file (picture or video) in a CaptureBean.
 */
public class MediaBean {

    private String path;

    public String getPath() {
        return path;
    }
}
