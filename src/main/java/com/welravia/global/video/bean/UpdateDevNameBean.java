package com.welravia.global.video.bean;

/**
 * Reply of updateDeviceName. Nothing reads its content.
 */
public class UpdateDevNameBean {
}
