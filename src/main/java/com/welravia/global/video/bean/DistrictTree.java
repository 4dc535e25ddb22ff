package com.welravia.global.video.bean;

/**
 * Reply of getDistrict. Nothing reads its content.
 */
public class DistrictTree {

    public static class DataBean {
    }
}
