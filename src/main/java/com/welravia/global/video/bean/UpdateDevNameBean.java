package com.welravia.global.video.bean;

/**
 * Reply of updateDeviceName: code and msg.
 */
public class UpdateDevNameBean extends BaseBean {
}
