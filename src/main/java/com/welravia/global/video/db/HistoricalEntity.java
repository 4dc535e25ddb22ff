package com.welravia.global.video.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HistoricalEntity {
    @Id
    private Long id;
    private String mDevice;
    private int mDeviceId;
    private String mUserInfo;
    private String province;
    private Long times;
    private String imgBackground;

    @Generated(hash = 480334386)
    public HistoricalEntity(Long id, String mDevice, int mDeviceId,
            String mUserInfo, String province, Long times, String imgBackground) {
        this.id = id;
        this.mDevice = mDevice;
        this.mDeviceId = mDeviceId;
        this.mUserInfo = mUserInfo;
        this.province = province;
        this.times = times;
        this.imgBackground = imgBackground;
    }

    @Generated(hash = 938503047)
    public HistoricalEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMDevice() {
        return this.mDevice;
    }

    public void setMDevice(String mDevice) {
        this.mDevice = mDevice;
    }

    public int getMDeviceId() {
        return this.mDeviceId;
    }

    public void setMDeviceId(int mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getMUserInfo() {
        return this.mUserInfo;
    }

    public void setMUserInfo(String mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Long getTimes() {
        return this.times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public String getImgBackground() {
        return this.imgBackground;
    }

    public void setImgBackground(String imgBackground) {
        this.imgBackground = imgBackground;
    }



}
