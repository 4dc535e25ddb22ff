package com.welravia.global.video.video2.bean;

/**
 * Common reply of the v2.1 interface: returnCode "1" = success, else msg tells why.
 */
public class BaseVtwoBean {

    private String returnCode;
    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }
}
