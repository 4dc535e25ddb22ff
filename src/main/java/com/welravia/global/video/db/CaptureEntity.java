package com.welravia.global.video.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CaptureEntity{
    @Id
    private Long id;

    //图片路径
    private String filePath;

    //修改时间
    private String modifyTimeString;

    //视频大小
    private int size;

    //文件名
    private String Name;

    private long modifyTimestamp;


    //这 就是数据库里面的一列字段名例如CapTureEntity   -->
    //CAP_TURE_ENTITY  但是如果写sql语句的时候mimeType，将mame-->MIME_TYPE 注意这里

    //视频文件类型 video/mp4   audio/mp4 image/jpg
    private String mimeType;


    //这一设为true时候就是点击了
    private Boolean isCheck;

    @Generated(hash = 809054469)
    public CaptureEntity(Long id, String filePath, String modifyTimeString, int size, String name, long modifyTimestamp,
            String mimeType, Boolean isCheck) {
        this.id = id;
        this.filePath = filePath;
        this.modifyTimeString = modifyTimeString;
        this.size = size;
        this.Name = name;
        this.modifyTimestamp = modifyTimestamp;
        this.mimeType = mimeType;
        this.isCheck = isCheck;
    }

    @Generated(hash = 1133443847)
    public CaptureEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getModifyTimeString() {
        return this.modifyTimeString;
    }

    public void setModifyTimeString(String modifyTimeString) {
        this.modifyTimeString = modifyTimeString;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public long getModifyTimestamp() {
        return this.modifyTimestamp;
    }

    public void setModifyTimestamp(long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Boolean getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }
}
