/*
 * Write-only like LogSysBean: every field is a String set through a setter. No getters exist, so
 * the values are read only when the object is serialized into the posted array.
 */
package com.welravia.global.video.bean;

/**
 * One entry of the operation log sent by postLogs (as a JSON array).
 */
public class LogVoBean {

    private String url;
    private String time;
    private String user;
    private String type;
    private String message;
    /**
     * The stack trace is passed as plain text.
     */
    private String stack;
    private String info;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
