package com.welravia.global.video.bean;

/**
 * Reply of postLogs and postlogsys.
 */
public class LogBaseBean {

    private String path;

    public String getPath() {
        return path;
    }
}
