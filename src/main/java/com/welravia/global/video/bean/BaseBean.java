package com.welravia.global.video.bean;

/**
 * Common reply of the platform: code ("0" = success, numeric text), msg, and an optional data
 * value. GetNewVersionBean and GetTokenBean extend it.
 */
public class BaseBean {

    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
