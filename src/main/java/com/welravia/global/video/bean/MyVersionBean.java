package com.welravia.global.video.bean;

/**
 * Reply of getMyversion: a text whose third ":" part holds the interface version in brackets.
 */
public class MyVersionBean {

    private String version;

    public String getVersion() {
        return version;
    }
}
