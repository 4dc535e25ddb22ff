package com.welravia.global.video.bean;

/**
 * Reply of postSuggestInfo: code 0 = the feedback was taken.
 */
public class SuggestUpdaeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
