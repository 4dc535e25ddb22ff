package com.welravia.global.video.bean;

/**
 * Reply of getMobileCode: code 0 = the SMS code was sent.
 */
public class MobileCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
