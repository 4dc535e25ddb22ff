package com.welravia.global.video.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserPwdEntity {

    @Id
    private Long id;
    //保存个人信息
    private  String storePvFlag;
    //用户信息
    private  String UserListBean;

    @Generated(hash = 1492397780)
    public UserPwdEntity(Long id, String storePvFlag, String userListBean) {
        this.id = id;
        this.storePvFlag = storePvFlag;
        this.UserListBean = userListBean;
    }

    @Generated(hash = 841054712)
    public UserPwdEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStorePvFlag() {
        return this.storePvFlag;
    }

    public void setStorePvFlag(String storePvFlag) {
        this.storePvFlag = storePvFlag;
    }

    public String getUserListBean() {
        return this.UserListBean;
    }

    public void setUserListBean(String userListBean) {
        this.UserListBean = userListBean;
    }

}
