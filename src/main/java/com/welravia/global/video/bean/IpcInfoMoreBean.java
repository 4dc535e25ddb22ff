package com.welravia.global.video.bean;

import android.os.Parcel;
import java.util.List;

/**
 * Reply of getDvrNvrIpcInfo and getDistrictIpcInfo: one page of cameras. A RecordsBean is a camera
 * row of the tree (IpcNodesBean), so the screens that test for IpcNodesBean and those that test
 * for RecordsBean both take it; it has its own CREATOR so it comes back as a RecordsBean from a
 * Parcel.
 */
public class IpcInfoMoreBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public static class RecordsBean extends GetDistricDeviceTreeBean.DataBean.IpcNodesBean {

            public RecordsBean() {
            }

            protected RecordsBean(Parcel in) {
                super(in);
            }

            public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
                @Override
                public RecordsBean createFromParcel(Parcel source) {
                    return new RecordsBean(source);
                }

                @Override
                public RecordsBean[] newArray(int size) {
                    return new RecordsBean[size];
                }
            };
        }
    }
}
