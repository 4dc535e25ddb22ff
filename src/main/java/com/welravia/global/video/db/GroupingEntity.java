package com.welravia.global.video.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GroupingEntity {
    @Id
    private Long id;
    private String mDevice;
    private Long mDeviceId;
    private int groupingId;
    private Long times;
    private String imgBackground;

    @Generated(hash = 787120766)
    public GroupingEntity(Long id, String mDevice, Long mDeviceId,
            int groupingId, Long times, String imgBackground) {
        this.id = id;
        this.mDevice = mDevice;
        this.mDeviceId = mDeviceId;
        this.groupingId = groupingId;
        this.times = times;
        this.imgBackground = imgBackground;
    }

    @Generated(hash = 1657407289)
    public GroupingEntity() {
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

    public Long getMDeviceId() {
        return this.mDeviceId;
    }

    public void setMDeviceId(Long mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public int getGroupingId() {
        return this.groupingId;
    }

    public void setGroupingId(int groupingId) {
        this.groupingId = groupingId;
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
