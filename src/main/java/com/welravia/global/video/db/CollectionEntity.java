package com.welravia.global.video.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CollectionEntity {
    @Id
    private Long id;
    //分组名称
    private String groupingName;
    private String mUserInfo;
    //省份信息
    private String province;
    private Long times;

    @Generated(hash = 1101888535)
    public CollectionEntity(Long id, String groupingName, String mUserInfo,
            String province, Long times) {
        this.id = id;
        this.groupingName = groupingName;
        this.mUserInfo = mUserInfo;
        this.province = province;
        this.times = times;
    }

    @Generated(hash = 1176396761)
    public CollectionEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupingName() {
        return this.groupingName;
    }

    public void setGroupingName(String groupingName) {
        this.groupingName = groupingName;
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

}
