package com.welravia.global.video.bean;

/**
 * Reply of getServerAddress (center host): the login server of a province.
 */
public class ServerAddressBean {

    private int code;
    private String msg;
    private String loginUrl;
    private Object result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public Object getResult() {
        return result;
    }
}
