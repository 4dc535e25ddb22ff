package com.welravia.global.video.bean;

/**
 * Body of startTerminal/stopTerminal: the talk terminal (sourceid) and the camera (targetid).
 */
public class StartTalkBody {

    private String sourceid;
    private String targetid;

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
