/*
 * Write-only: it has setters and no getters. It is filled field by field before sending, and its
 * private fields leave only when they are serialized.
 */
package com.welravia.global.video.bean;

/**
 * One entry of the system log sent by postlogsys (as a JSON array).
 */
public class LogSysBean {

    /**
     * logUserId and targetId are long. logId is a String and logTime is text, so formatting the
     * time is up to the caller.
     */
    private long logUserId;
    private String logUserName;
    private String logTitle;
    private String logContent;
    private String logId;
    /**
     * logType is an int, while LogVoBean's type is a String.
     */
    private int logType;
    private long targetId;
    private String ipAddress;
    private String logTime;

    public void setLogUserId(long logUserId) {
        this.logUserId = logUserId;
    }

    public void setLogUserName(String logUserName) {
        this.logUserName = logUserName;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
}
