/*
 * Pairs a date with a list of MediaBean items; getters never return null, and setters return this
 * for chaining.
 */
package com.welravia.global.video.bean;

import java.util.ArrayList;
import java.util.List;

public class CaptureBean {
    private String date;

    public String getDate() {
        return date == null ? "" : date;
    }

    private List<MediaBean> list;

    public List<MediaBean> getList() {
        // An unset list yields a fresh, unstored empty list, so anything added to it is lost.
        return list == null ? new ArrayList<>() : list;
    }

    public CaptureBean setList(List<MediaBean> list) {
        this.list = list;
        return this;
    }
    public CaptureBean setDate(String date) {
        this.date = date;
        return this;
    }
}
