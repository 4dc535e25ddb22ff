/*
 * Holds a device record under a status code and message. DeviceInfo wraps a DataBean, which wraps
 * one DeviceIpcBean with identifiers, network and SIP addresses, region codes, credentials,
 * location, times and many int settings. The three classes only store and return values; no method
 * validates, converts or keeps related fields in step. Reading a device means calling getData()
 * and then getDeviceIpc(), and either step returns null if never set. Only platformNum and
 * parentNum start as empty strings; every other String starts null and every int starts 0.
 */
package com.welravia.global.video.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, like its nested classes, so any field change
 * alters the computed id used to read serialized copies.
 */
public class DeviceInfo implements Serializable {

    /**
     * An int, so an unset code reads 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs, so callers must check it before calling getDeviceIpc.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no DeviceInfo instance and keeps no reference to one.
     */
    public static class DataBean implements Serializable {

        /**
         * One device slot per response, null until set.
         */
        private DeviceIpcBean deviceIpc;

        public DeviceIpcBean getDeviceIpc() {
            return deviceIpc;
        }

        public void setDeviceIpc(DeviceIpcBean deviceIpc) {
            this.deviceIpc = deviceIpc;
        }

        /**
         * Every field here is a String or an int, so the whole object graph can be serialized
         * without other Serializable types.
         */
        public static class DeviceIpcBean implements Serializable {
            /**
             * platformNum and parentNum default to empty strings, so an unset read returns ""
             * rather than null; passing null to their setters undoes that.
             */
            private String platformNum = "";
            private String parentNum = "";
            /**
             * deviceId is a numeric int kept apart from the String deviceNum; neither is derived
             * from the other.
             */
            private int deviceId;
            private int tenantId;
            private String deviceNum;
            private String deviceName;
            /**
             * sipServerAddr and deviceIp are plain Strings; no address parsing or check happens
             * here.
             */
            private String sipServerAddr;
            private int streamDecodeType;
            private String deviceModel;
            private int supportTcp;
            private String serverCode;
            /**
             * registerTime, updateTime, updateStatusTime, addTime and lastUpdateTime are plain
             * Strings, so no date format is checked, and comparing them needs parsing first.
             */
            private String registerTime;
            /**
             * streamProtocol, streamDecodeType and the other int settings have no range enforced
             * here; they read 0 when never set.
             */
            private int streamProtocol;
            private String delFlag;
            private String updateTime;
            private String updateStatusTime;
            private int gatewayServerId;
            /**
             * areaCode, townCode, cityCode and provinceCode are stored separately, and nothing
             * checks that they belong together.
             */
            private String areaCode;
            private String townCode;
            private String cityCode;
            private String provinceCode;
            /**
             * devicePassword and devicePsw are two independent fields; neither is transient, so
             * both are written whenever the bean is serialized.
             */
            private String devicePassword;
            private int deviceType;
            private String deviceUsername;
            private int supportVoiceCall;
            private String factoryCode;
            private int keyFrameCache;
            /**
             * isOnline and onlineStatus are separate ints; setting one does not update the other.
             */
            private int isOnline;
            private int alarmOut;
            private int videoQuality;
            /**
             * isFixedM3u8, supportTcp, supportVoiceCall and similar flags are ints rather than
             * booleans, so any integer value can be stored.
             */
            private int isFixedM3u8;
            private int accessType;
            private String deviceProtocol;
            private int voiceFormatTransform;
            private String devicePsw;
            private String address;
            /**
             * latitude and longitude are Strings that must be parsed before numeric use; an unset
             * value is null, so check it first.
             */
            private String latitude;
            private String longitude;
            private int onlineStatus;
            private String deviceIp;
            private String addTime;
            private String lastUpdateTime;
            private int deviceCategory;

            public String getPlatformNum() {
                return platformNum;
            }

            /**
             * Accepts null, which replaces the empty-string default, so getPlatformNum can then
             * return null.
             */
            public void setPlatformNum(String platformNum) {
                this.platformNum = platformNum;
            }

            public String getParentNum() {
                return parentNum;
            }

            public void setParentNum(String parentNum) {
                this.parentNum = parentNum;
            }

            public String getFactoryCode() {
                return factoryCode;
            }

            public void setFactoryCode(String factoryCode) {
                this.factoryCode = factoryCode;
            }

            public String getDeviceIp() {
                return deviceIp;
            }

            public void setDeviceIp(String deviceIp) {
                this.deviceIp = deviceIp;
            }

            public String getDeviceProtocol() {
                return deviceProtocol;
            }

            public void setDeviceProtocol(String deviceProtocol) {
                this.deviceProtocol = deviceProtocol;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getTownCode() {
                return townCode;
            }

            public void setTownCode(String townCode) {
                this.townCode = townCode;
            }

            public int getKeyFrameCache() {
                return keyFrameCache;
            }

            public void setKeyFrameCache(int keyFrameCache) {
                this.keyFrameCache = keyFrameCache;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public int getOnlineStatus() {
                return onlineStatus;
            }

            public void setOnlineStatus(int onlineStatus) {
                this.onlineStatus = onlineStatus;
            }

            public int getStreamProtocol() {
                return streamProtocol;
            }

            public void setStreamProtocol(int streamProtocol) {
                this.streamProtocol = streamProtocol;
            }

            /**
             * Returns the isOnline int only; the onlineStatus value comes from getOnlineStatus.
             */
            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getUpdateStatusTime() {
                return updateStatusTime;
            }

            public void setUpdateStatusTime(String updateStatusTime) {
                this.updateStatusTime = updateStatusTime;
            }

            /**
             * Returns 0 when unset, which cannot be told apart from a real id of 0.
             */
            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public int getVideoQuality() {
                return videoQuality;
            }

            public void setVideoQuality(int videoQuality) {
                this.videoQuality = videoQuality;
            }

            public int getAlarmOut() {
                return alarmOut;
            }

            public void setAlarmOut(int alarmOut) {
                this.alarmOut = alarmOut;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public int getAccessType() {
                return accessType;
            }

            public void setAccessType(int accessType) {
                this.accessType = accessType;
            }

            public int getIsFixedM3u8() {
                return isFixedM3u8;
            }

            public void setIsFixedM3u8(int isFixedM3u8) {
                this.isFixedM3u8 = isFixedM3u8;
            }

            public int getSupportVoiceCall() {
                return supportVoiceCall;
            }

            public void setSupportVoiceCall(int supportVoiceCall) {
                this.supportVoiceCall = supportVoiceCall;
            }

            /**
             * state is declared below its accessors; Java allows this because field order in a
             * class does not affect access.
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Like the other ints, state reads 0 until setState runs.
             */
            private int state;

            public String getDevicePsw() {
                return devicePsw;
            }

            public void setDevicePsw(String devicePsw) {
                this.devicePsw = devicePsw;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            /**
             * Returns devicePassword only; the separate devicePsw value comes from getDevicePsw.
             */
            public String getDevicePassword() {
                return devicePassword;
            }

            public void setDevicePassword(String devicePassword) {
                this.devicePassword = devicePassword;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public String getDeviceUsername() {
                return deviceUsername;
            }

            public void setDeviceUsername(String deviceUsername) {
                this.deviceUsername = deviceUsername;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getGatewayServerId() {
                return gatewayServerId;
            }

            /**
             * Stores any int; an unset gatewayServerId reads 0.
             */
            public void setGatewayServerId(int gatewayServerId) {
                this.gatewayServerId = gatewayServerId;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getServerCode() {
                return serverCode;
            }

            public void setServerCode(String serverCode) {
                this.serverCode = serverCode;
            }

            public int getVoiceFormatTransform() {
                return voiceFormatTransform;
            }

            public void setVoiceFormatTransform(int voiceFormatTransform) {
                this.voiceFormatTransform = voiceFormatTransform;
            }

            public int getDeviceCategory() {
                return deviceCategory;
            }

            public void setDeviceCategory(int deviceCategory) {
                this.deviceCategory = deviceCategory;
            }

            public String getSipServerAddr() {
                return sipServerAddr;
            }

            public void setSipServerAddr(String sipServerAddr) {
                this.sipServerAddr = sipServerAddr;
            }

            public int getStreamDecodeType() {
                return streamDecodeType;
            }

            public void setStreamDecodeType(int streamDecodeType) {
                this.streamDecodeType = streamDecodeType;
            }

            public int getTenantId() {
                return tenantId;
            }

            public void setTenantId(int tenantId) {
                this.tenantId = tenantId;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public int getSupportTcp() {
                return supportTcp;
            }

            public void setSupportTcp(int supportTcp) {
                this.supportTcp = supportTcp;
            }

            /**
             * Returns the string as stored, or null when unset; no format is applied.
             */
            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }
        }
    }
}
