package com.welravia.global.video.bean;

/**
 * Body of updateLowPassword. Nothing in the app builds one.
 */
public class UpdatePasswordBean {
}
