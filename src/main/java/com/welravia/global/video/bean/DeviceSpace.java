/*
 * Holds a response made of a numeric code, a message, a path and a uuid, together with a list of
 * storage space records, each tied to a device and a channel. Both classes are plain getter and
 * setter holders with no logic, validation or conversion. Unlike the device records in
 * DeviceListBean, the nested records are not Parcelable. Every getter returns its field as stored,
 * so unset strings and the list come back null and unset numbers come back 0.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * path and uuid sit beside code and msg at the top level; no code here copies them into any
 * DataBean.
 */
public class DeviceSpace {
    private int code;
    private String msg;
    private String path;
    private String uuid;
    /**
     * Null until setData is called; getData hands back this same list, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One storage space record. Unlike DeviceListBean.DataBean, none of its string getters fall
     * back to an empty string, so channelVideoNum, deviceNum and the others may return null.
     */
    public static class DataBean {
        private int spaceId;
        /**
         * deviceId and channelVideoNum share names with fields in DeviceListBean.DataBean, but
         * nothing in this class links the two records.
         */
        private int deviceId;
        private String channelVideoNum;
        private int tenantId;
        private int spaceFlag; // 用于标志子空间类型
        private String cloudIp;
        private int subSpaceType;
        private String areaCode;
        private String subSpaceId;
        private String subSpaceName;
        /**
         * Both sizes are doubles with no unit stated in this code and stay 0.0 until set. A
         * used/total ratio taken on an unset record is 0.0/0.0, which Java evaluates to NaN rather
         * than throwing.
         */
        private double subSpaceSize; // 总容量
        private double subSpaceUsedSize; // 已经使用的容量
        private int channelNumber;
        private String accessToken;
        private String route;
        private String subSpacePath;
        private String tcpRoute;
        private String storageServerIp;
        private String storageServerName;
        /**
         * bitRate is a double and storageTime an int; this class checks neither unit nor range.
         */
        private double bitRate;
        private int storageTime;
        /**
         * state is an int, while storageState and strategyState below are strings, so tests on
         * those two must compare strings.
         */
        private int state;
        private String addTime;
        private String updateTime;
        private String memo;
        private String deviceName;
        private String deviceNum;
        private String storageState;
        private String strategyState;

        public int getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(int spaceId) {
            this.spaceId = spaceId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Returns the raw field, which may be null, unlike the same-named getter in
         * DeviceListBean.DataBean that returns "" for null.
         */
        public String getChannelVideoNum() {
            return channelVideoNum;
        }

        public void setChannelVideoNum(String channelVideoNum) {
            this.channelVideoNum = channelVideoNum;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public int getSpaceFlag() {
            return spaceFlag;
        }

        public void setSpaceFlag(int spaceFlag) {
            this.spaceFlag = spaceFlag;
        }

        public String getCloudIp() {
            return cloudIp;
        }

        public void setCloudIp(String cloudIp) {
            this.cloudIp = cloudIp;
        }

        public int getSubSpaceType() {
            return subSpaceType;
        }

        public void setSubSpaceType(int subSpaceType) {
            this.subSpaceType = subSpaceType;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getSubSpaceId() {
            return subSpaceId;
        }

        public void setSubSpaceId(String subSpaceId) {
            this.subSpaceId = subSpaceId;
        }

        public String getSubSpaceName() {
            return subSpaceName;
        }

        public void setSubSpaceName(String subSpaceName) {
            this.subSpaceName = subSpaceName;
        }

        public double getSubSpaceSize() {
            return subSpaceSize;
        }

        public void setSubSpaceSize(double subSpaceSize) {
            this.subSpaceSize = subSpaceSize;
        }

        public double getSubSpaceUsedSize() {
            return subSpaceUsedSize;
        }

        public void setSubSpaceUsedSize(double subSpaceUsedSize) {
            this.subSpaceUsedSize = subSpaceUsedSize;
        }

        public int getChannelNumber() {
            return channelNumber;
        }

        public void setChannelNumber(int channelNumber) {
            this.channelNumber = channelNumber;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getSubSpacePath() {
            return subSpacePath;
        }

        public void setSubSpacePath(String subSpacePath) {
            this.subSpacePath = subSpacePath;
        }

        public String getTcpRoute() {
            return tcpRoute;
        }

        public void setTcpRoute(String tcpRoute) {
            this.tcpRoute = tcpRoute;
        }

        public String getStorageServerIp() {
            return storageServerIp;
        }

        public void setStorageServerIp(String storageServerIp) {
            this.storageServerIp = storageServerIp;
        }

        public String getStorageServerName() {
            return storageServerName;
        }

        public void setStorageServerName(String storageServerName) {
            this.storageServerName = storageServerName;
        }

        public double getBitRate() {
            return bitRate;
        }

        public void setBitRate(double bitRate) {
            this.bitRate = bitRate;
        }

        public int getStorageTime() {
            return storageTime;
        }

        public void setStorageTime(int storageTime) {
            this.storageTime = storageTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getStorageState() {
            return storageState;
        }

        public void setStorageState(String storageState) {
            this.storageState = storageState;
        }

        public String getStrategyState() {
            return strategyState;
        }

        public void setStrategyState(String strategyState) {
            this.strategyState = strategyState;
        }
    }
}
