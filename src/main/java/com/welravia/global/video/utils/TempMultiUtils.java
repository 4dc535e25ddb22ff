/*
 * Static holder that passes multi-selected organisations or files between screens. Values live
 * only as long as the process and are not persisted. Getters return the same reference last set,
 * so changes through it are seen by every reader.
 */
package com.welravia.global.video.utils;

import com.welravia.global.video.bean.HorizontalNodeBeans;

import java.util.List;

/**
 *
 * @description: 临时存储  多选组织，文件
 */
public class TempMultiUtils {

    private static List<HorizontalNodeBeans> horizontalNodesList=null;

    /**
     * Reads as 0 until setDistrictId is called.
     */
    private static int districtId;

    private static List<Object> data;

    public static List<HorizontalNodeBeans> getHorizontalNodesList() {
        return horizontalNodesList;
    }

    public static void setHorizontalNodesList(List<HorizontalNodeBeans> horizontalNodesList) {
        TempMultiUtils.horizontalNodesList = horizontalNodesList;
    }

    public static List<Object> getData() {
        return data;
    }

    public static void setData(List<Object> data) {
        TempMultiUtils.data = data;
    }

    public static int getDistrictId() {
        return districtId;
    }

    public static void setDistrictId(int districtId) {
        TempMultiUtils.districtId = districtId;
    }
}
