/*
 * Wraps the reply as a code plus a nested DataBean. Callers reach the sn through
 * getData().getSn(). Unlike most replies, it has no msg field.
 */
package com.welravia.global.video.bean;

/**
 * Reply of getLocalVideoInfo: the sn that getLocalRecordList sends.
 */
public class LocalVideoInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sn;

        public String getSn() {
            return sn;
        }
    }
}
