/*
 * Holds the province list in a single data field whose entries pair a numeric id with a name;
 * there are no setters, so only deserialization fills these fields.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * The provinces of assets/provinces.json.
 */
public class Provice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int provinceId;
        private String provinceName;

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }
}
