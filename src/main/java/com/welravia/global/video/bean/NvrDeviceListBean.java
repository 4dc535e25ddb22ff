package com.welravia.global.video.bean;

/**
 * Reply of getNvrDeviceList. Nothing reads its content.
 */
public class NvrDeviceListBean {
}
