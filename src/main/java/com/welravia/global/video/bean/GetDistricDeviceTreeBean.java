/*
 * Models one response as plain data: an envelope with a status code, a message and two untyped
 * fields wraps a DataBean, which carries three separate lists of node records. No method here
 * computes or checks anything; each getter returns the stored reference and each setter replaces
 * it, so all interpretation of codes and flags happens in callers. Only the IPC node record
 * implements Parcelable. It writes every field in declaration order and reads them back in the
 * same order through its Parcel constructor and CREATOR. The envelope, DataBean, district and NVR
 * records are not Parcelable.
 */
package com.welravia.global.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds the top-level fields of one response. Nothing here compares code with a success value or
 * inspects msg, so a caller decides from code whether data is usable, and data may be null
 * whenever it was never set.
 */
public class GetDistricDeviceTreeBean {

    /**
     * Primitive int, so it reads 0 when never set; an absent value and a value sent explicitly as
     * 0 cannot be told apart here.
     */
    private int code;
    private String msg;
    /**
     * The payload, null until setData is called; every path to the node lists goes through this
     * reference, so check it before calling any DataBean getter.
     */
    private DataBean data;
    /**
     * path and uuid are typed Object and kept exactly as assigned; the envelope never reads
     * either, and a caller has to check the runtime type before casting.
     */
    private Object path;
    private Object uuid;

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

    /**
     * Returns the stored reference, not a copy, so edits made through it to the node lists are
     * visible to every other holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPath() {
        return path;
    }

    public void setPath(Object path) {
        this.path = path;
    }

    public Object getUuid() {
        return uuid;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }

    /**
     * Groups three independent lists. No code links an IPC or NVR record to a district record, and
     * the lists are not kept the same length or in any shared order.
     */
    public static class DataBean {
        /**
         * Each list field starts null; a missing list (null) and an empty list are different
         * states, and code that iterates must handle both.
         */
        private List<NvrNodesBean> nvrNodes;
        private List<IpcNodesBean> ipcNodes;
        private List<DistrictNodeBean> districtNode;

        /**
         * Hands back the live list, so adding or removing items through it changes this DataBean
         * directly; returns null if never set.
         */
        public List<DistrictNodeBean> getDistrictNode() {
            return districtNode;
        }

        /**
         * Stores the caller's list by reference; later edits the caller makes to that list show up
         * here too.
         */
        public void setDistrictNode(List<DistrictNodeBean> districtNode) {
            this.districtNode = districtNode;
        }

        /**
         * A flat record of one district: an id, a name and two device counts. Nothing keeps
         * deviceOnlineCount at or below deviceCount or either count non-negative; a label such as
         * 3 of 8 shows exactly what the fields hold, even 9 of 8.
         */
        public static class DistrictNodeBean {

            /**
             * deviceStandType appears as an int in all three node records; here it is only stored
             * and returned, never compared.
             */
            private int deviceStandType;
            /**
             * This districtId is an int, but IpcNodesBean keeps its own districtId as Object, so
             * matching the two needs a conversion chosen by the runtime type of the Object one,
             * such as a Number unwrapped with intValue().
             */
            private int districtId;
            private String districtName;
            /**
             * Both counts default to 0 when unset, so a district without counts reads as 0 of 0
             * rather than as unknown.
             */
            private int deviceCount;
            private int deviceOnlineCount;

            public int getDeviceStandType() {
                return deviceStandType;
            }

            public void setDeviceStandType(int deviceStandType) {
                this.deviceStandType = deviceStandType;
            }

            public int getDistrictId() {
                return districtId;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public int getDeviceCount() {
                return deviceCount;
            }

            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }

            public void setDeviceOnlineCount(int deviceOnlineCount) {
                this.deviceOnlineCount = deviceOnlineCount;
            }
        }

        /**
         * Same live-reference rule as the district list: no copy is made, and the result is null
         * if the list was never set.
         */
        public List<NvrNodesBean> getNvrNodes() {
            return nvrNodes;
        }

        public void setNvrNodes(List<NvrNodesBean> nvrNodes) {
            this.nvrNodes = nvrNodes;
        }

        /**
         * Returns the IPC record list itself; each item in it can be parceled on its own, but the
         * list's container DataBean cannot.
         */
        public List<IpcNodesBean> getIpcNodes() {
            return ipcNodes;
        }

        public void setIpcNodes(List<IpcNodesBean> ipcNodes) {
            this.ipcNodes = ipcNodes;
        }

        /**
         * Record of one node that carries identity fields plus its own device counts. Unlike
         * IpcNodesBean it does not implement Parcelable, so it cannot be put into an Intent or
         * Bundle as a Parcelable; moving it across components needs some other form of
         * serialization.
         */
        public static class NvrNodesBean {

            private int deviceStandType;
            private int deviceId;
            private String deviceNum;
            private String deviceName;
            /**
             * isOnline is stored as an int rather than a boolean; this class never interprets the
             * value, so any comparison against a particular number lives in callers.
             */
            private int isOnline;
            /**
             * deviceCount and deviceOnlineCount are independent ints with the same zero defaults
             * and the same lack of range checks as in DistrictNodeBean.
             */
            private int deviceCount;
            private int deviceOnlineCount;

            public int getDeviceStandType() {
                return deviceStandType;
            }

            public void setDeviceStandType(int deviceStandType) {
                this.deviceStandType = deviceStandType;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public int getDeviceCount() {
                return deviceCount;
            }

            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }

            public int getDeviceOnlineCount() {
                return deviceOnlineCount;
            }

            public void setDeviceOnlineCount(int deviceOnlineCount) {
                this.deviceOnlineCount = deviceOnlineCount;
            }
        }

        /**
         * The full record of one device and the only node type here that can be parceled. Its
         * Parcel layout is positional: writeToParcel and the Parcel constructor must handle every
         * field in the same order with matching write and read methods, because the stream carries
         * no field names.
         */
        public static class IpcNodesBean implements Parcelable {

            /**
             * Primitive int fields default to 0 and booleans to false when unset; they are
             * parceled with writeInt or writeByte, which have no null state.
             */
            private int deviceId;
            private int tenantId;
            /**
             * Many fields are typed Object because they are often null in the response. For
             * parceling, each such field must hold null or a value that Parcel.writeValue
             * supports, such as the strings, numbers, maps and lists that JSON mapping produces.
             */
            private Object tenantName;
            private String deviceName;
            private Object originNum;
            /**
             * deviceNum is a String while originNum, convertNum, convertDeviceNum and
             * transferDeviceNum are Object, so comparing any of them with deviceNum needs a type
             * check and conversion first.
             */
            private String  deviceNum;
            private String devicePsw;
            private Object deviceModel;
            private Object deviceIp;
            private Object devicePort;
            private String deviceProtocol;
            /**
             * deviceType and accessType are plain ints; deviceTypeString is a separate Object
             * field and nothing keeps it in step with deviceType.
             */
            private int deviceType;
            private int accessType;
            private Object deviceCategory;
            private int isOnline;
            /**
             * isOnlineString, isOnline and onlineStatus are unrelated fields as far as this class
             * goes; setting one never changes another.
             */
            private Object isOnlineString;
            private int supportTcp;
            private int supportVoiceCall;
            private String provinceCode;
            private String cityCode;
            private String townCode;
            private Object  areaCode;
            private Object address;
            /**
             * longitude and latitude are Object, so they hold whatever runtime type was assigned;
             * check with instanceof before doing arithmetic on them.
             */
            private Object longitude;
            private Object latitude;
            private Object factoryCode;
            private Object factoryCodeString;
            private Object firmwareVersion;
            private Object platformNum;
            private String platformName;
            private Object parentNum;
            private Object parentName;
            private int state;
            private int streamProtocol;
            private Object addUserId;
            private String addTime;
            private Object updateUserId;
            private Object updateTime;
            private Object memo;
            private int videoQuality;
            private String serverCode;
            private int gatewayServerId;
            private Object sipServerAddr;
            private int streamDecodeType;
            private Object orderSeq;
            private Object extcol1;
            private Object extcol2;
            private Object extcol3;
            private Object extcol4;
            private Object extcol5;
            private Object extcol6;
            private Object extcol7;
            private Object extcol8;
            private Object extcol9;
            private Object extcol10;
            /**
             * Object, unlike the int districtId of DistrictNodeBean; see the conversion note on
             * that field.
             */
            private Object districtId;
            private int deviceSpaceCount;
            private Object cloudIp;
            private Object serverIp;
            private Object deviceTypeString;
            private Object eset;
            private Object serverPort;
            private Object serverPublicIp;
            private Object channelId;
            private int deviceStandType;
            private Object originOnline;
            private String delFlag;
            private String lastUpdateTime;
            private Object originStreamAddress;
            private int keyFrameCache;
            private int voiceFormatTransform;
            private int onlineStatus;
            private String updateStatusTime;
            private Object deviceUsername;
            private Object devicePassword;
            private Object regionId;
            private Object alarmOut;
            private Object regionCode;
            private Object originMobile;
            private Object originDeviceType;
            private int isFixedM3u8;
            private Object platformParentNum;
            private Object shareStatus;
            private Object convertNum;
            private Object convertDeviceNum;
            /**
             * check and isCheck are two separate booleans. Because of their names, isCheck() and
             * setCheck(...) work on check, while isIsCheck() and setIsCheck(...) work on isCheck.
             * Each is parceled as its own byte.
             */
            private boolean check;
            private Object transferDeviceNum;
            private Object channel;
            /**
             * Last field and also last in the Parcel stream; any field added after it must be
             * appended at the same position in both writeToParcel and the Parcel constructor.
             */
            private boolean isCheck;

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public int getTenantId() {
                return tenantId;
            }

            public void setTenantId(int tenantId) {
                this.tenantId = tenantId;
            }

            public Object getTenantName() {
                return tenantName;
            }

            public void setTenantName(Object tenantName) {
                this.tenantName = tenantName;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public Object getOriginNum() {
                return originNum;
            }

            public void setOriginNum(Object originNum) {
                this.originNum = originNum;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(String deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getDevicePsw() {
                return devicePsw;
            }

            public void setDevicePsw(String devicePsw) {
                this.devicePsw = devicePsw;
            }

            public Object getDeviceModel() {
                return deviceModel;
            }

            public void setDeviceModel(Object deviceModel) {
                this.deviceModel = deviceModel;
            }

            public Object getDeviceIp() {
                return deviceIp;
            }

            public void setDeviceIp(Object deviceIp) {
                this.deviceIp = deviceIp;
            }

            public Object getDevicePort() {
                return devicePort;
            }

            public void setDevicePort(Object devicePort) {
                this.devicePort = devicePort;
            }

            public String getDeviceProtocol() {
                return deviceProtocol;
            }

            public void setDeviceProtocol(String deviceProtocol) {
                this.deviceProtocol = deviceProtocol;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public int getAccessType() {
                return accessType;
            }

            public void setAccessType(int accessType) {
                this.accessType = accessType;
            }

            public Object getDeviceCategory() {
                return deviceCategory;
            }

            public void setDeviceCategory(Object deviceCategory) {
                this.deviceCategory = deviceCategory;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public Object getIsOnlineString() {
                return isOnlineString;
            }

            public void setIsOnlineString(Object isOnlineString) {
                this.isOnlineString = isOnlineString;
            }

            public int getSupportTcp() {
                return supportTcp;
            }

            public void setSupportTcp(int supportTcp) {
                this.supportTcp = supportTcp;
            }

            public int getSupportVoiceCall() {
                return supportVoiceCall;
            }

            public void setSupportVoiceCall(int supportVoiceCall) {
                this.supportVoiceCall = supportVoiceCall;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getTownCode() {
                return townCode;
            }

            public void setTownCode(String townCode) {
                this.townCode = townCode;
            }

            public Object getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(Object areaCode) {
                this.areaCode = areaCode;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            /**
             * Returns the raw stored object; for example, a stored Double 120.5 comes back as that
             * Double and a stored String as a String, so callers check the type before casting.
             */
            public Object getLongitude() {
                return longitude;
            }

            public void setLongitude(Object longitude) {
                this.longitude = longitude;
            }

            public Object getLatitude() {
                return latitude;
            }

            public void setLatitude(Object latitude) {
                this.latitude = latitude;
            }

            public Object getFactoryCode() {
                return factoryCode;
            }

            public void setFactoryCode(Object factoryCode) {
                this.factoryCode = factoryCode;
            }

            public Object getFactoryCodeString() {
                return factoryCodeString;
            }

            public void setFactoryCodeString(Object factoryCodeString) {
                this.factoryCodeString = factoryCodeString;
            }

            public Object getFirmwareVersion() {
                return firmwareVersion;
            }

            public void setFirmwareVersion(Object firmwareVersion) {
                this.firmwareVersion = firmwareVersion;
            }

            public Object getPlatformNum() {
                return platformNum;
            }

            public void setPlatformNum(Object platformNum) {
                this.platformNum = platformNum;
            }

            public String getPlatformName() {
                return platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public Object getParentNum() {
                return parentNum;
            }

            public void setParentNum(Object parentNum) {
                this.parentNum = parentNum;
            }

            public Object getParentName() {
                return parentName;
            }

            public void setParentName(Object parentName) {
                this.parentName = parentName;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getStreamProtocol() {
                return streamProtocol;
            }

            public void setStreamProtocol(int streamProtocol) {
                this.streamProtocol = streamProtocol;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public int getVideoQuality() {
                return videoQuality;
            }

            public void setVideoQuality(int videoQuality) {
                this.videoQuality = videoQuality;
            }

            public String getServerCode() {
                return serverCode;
            }

            public void setServerCode(String serverCode) {
                this.serverCode = serverCode;
            }

            public int getGatewayServerId() {
                return gatewayServerId;
            }

            public void setGatewayServerId(int gatewayServerId) {
                this.gatewayServerId = gatewayServerId;
            }

            public Object getSipServerAddr() {
                return sipServerAddr;
            }

            public void setSipServerAddr(Object sipServerAddr) {
                this.sipServerAddr = sipServerAddr;
            }

            public int getStreamDecodeType() {
                return streamDecodeType;
            }

            public void setStreamDecodeType(int streamDecodeType) {
                this.streamDecodeType = streamDecodeType;
            }

            public Object getOrderSeq() {
                return orderSeq;
            }

            public void setOrderSeq(Object orderSeq) {
                this.orderSeq = orderSeq;
            }

            public Object getExtcol1() {
                return extcol1;
            }

            public void setExtcol1(Object extcol1) {
                this.extcol1 = extcol1;
            }

            public Object getExtcol2() {
                return extcol2;
            }

            public void setExtcol2(Object extcol2) {
                this.extcol2 = extcol2;
            }

            public Object getExtcol3() {
                return extcol3;
            }

            public void setExtcol3(Object extcol3) {
                this.extcol3 = extcol3;
            }

            public Object getExtcol4() {
                return extcol4;
            }

            public void setExtcol4(Object extcol4) {
                this.extcol4 = extcol4;
            }

            public Object getExtcol5() {
                return extcol5;
            }

            public void setExtcol5(Object extcol5) {
                this.extcol5 = extcol5;
            }

            public Object getExtcol6() {
                return extcol6;
            }

            public void setExtcol6(Object extcol6) {
                this.extcol6 = extcol6;
            }

            public Object getExtcol7() {
                return extcol7;
            }

            public void setExtcol7(Object extcol7) {
                this.extcol7 = extcol7;
            }

            public Object getExtcol8() {
                return extcol8;
            }

            public void setExtcol8(Object extcol8) {
                this.extcol8 = extcol8;
            }

            public Object getExtcol9() {
                return extcol9;
            }

            public void setExtcol9(Object extcol9) {
                this.extcol9 = extcol9;
            }

            public Object getExtcol10() {
                return extcol10;
            }

            public void setExtcol10(Object extcol10) {
                this.extcol10 = extcol10;
            }

            /**
             * Returns the stored object, possibly null; relating it to an int district id takes a
             * cast or conversion based on its runtime type.
             */
            public Object getDistrictId() {
                return districtId;
            }

            public void setDistrictId(Object districtId) {
                this.districtId = districtId;
            }

            public int getDeviceSpaceCount() {
                return deviceSpaceCount;
            }

            public void setDeviceSpaceCount(int deviceSpaceCount) {
                this.deviceSpaceCount = deviceSpaceCount;
            }

            public Object getCloudIp() {
                return cloudIp;
            }

            public void setCloudIp(Object cloudIp) {
                this.cloudIp = cloudIp;
            }

            public Object getServerIp() {
                return serverIp;
            }

            public void setServerIp(Object serverIp) {
                this.serverIp = serverIp;
            }

            public Object getDeviceTypeString() {
                return deviceTypeString;
            }

            public void setDeviceTypeString(Object deviceTypeString) {
                this.deviceTypeString = deviceTypeString;
            }

            public Object getEset() {
                return eset;
            }

            public void setEset(Object eset) {
                this.eset = eset;
            }

            public Object getServerPort() {
                return serverPort;
            }

            public void setServerPort(Object serverPort) {
                this.serverPort = serverPort;
            }

            public Object getServerPublicIp() {
                return serverPublicIp;
            }

            public void setServerPublicIp(Object serverPublicIp) {
                this.serverPublicIp = serverPublicIp;
            }

            public Object getChannelId() {
                return channelId;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public int getDeviceStandType() {
                return deviceStandType;
            }

            public void setDeviceStandType(int deviceStandType) {
                this.deviceStandType = deviceStandType;
            }

            public Object getOriginOnline() {
                return originOnline;
            }

            public void setOriginOnline(Object originOnline) {
                this.originOnline = originOnline;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public Object getOriginStreamAddress() {
                return originStreamAddress;
            }

            public void setOriginStreamAddress(Object originStreamAddress) {
                this.originStreamAddress = originStreamAddress;
            }

            public int getKeyFrameCache() {
                return keyFrameCache;
            }

            public void setKeyFrameCache(int keyFrameCache) {
                this.keyFrameCache = keyFrameCache;
            }

            public int getVoiceFormatTransform() {
                return voiceFormatTransform;
            }

            public void setVoiceFormatTransform(int voiceFormatTransform) {
                this.voiceFormatTransform = voiceFormatTransform;
            }

            public int getOnlineStatus() {
                return onlineStatus;
            }

            public void setOnlineStatus(int onlineStatus) {
                this.onlineStatus = onlineStatus;
            }

            public String getUpdateStatusTime() {
                return updateStatusTime;
            }

            public void setUpdateStatusTime(String updateStatusTime) {
                this.updateStatusTime = updateStatusTime;
            }

            public Object getDeviceUsername() {
                return deviceUsername;
            }

            public void setDeviceUsername(Object deviceUsername) {
                this.deviceUsername = deviceUsername;
            }

            public Object getDevicePassword() {
                return devicePassword;
            }

            public void setDevicePassword(Object devicePassword) {
                this.devicePassword = devicePassword;
            }

            public Object getRegionId() {
                return regionId;
            }

            public void setRegionId(Object regionId) {
                this.regionId = regionId;
            }

            public Object getAlarmOut() {
                return alarmOut;
            }

            public void setAlarmOut(Object alarmOut) {
                this.alarmOut = alarmOut;
            }

            public Object getRegionCode() {
                return regionCode;
            }

            public void setRegionCode(Object regionCode) {
                this.regionCode = regionCode;
            }

            public Object getOriginMobile() {
                return originMobile;
            }

            public void setOriginMobile(Object originMobile) {
                this.originMobile = originMobile;
            }

            public Object getOriginDeviceType() {
                return originDeviceType;
            }

            public void setOriginDeviceType(Object originDeviceType) {
                this.originDeviceType = originDeviceType;
            }

            public int getIsFixedM3u8() {
                return isFixedM3u8;
            }

            public void setIsFixedM3u8(int isFixedM3u8) {
                this.isFixedM3u8 = isFixedM3u8;
            }

            public Object getPlatformParentNum() {
                return platformParentNum;
            }

            public void setPlatformParentNum(Object platformParentNum) {
                this.platformParentNum = platformParentNum;
            }

            public Object getShareStatus() {
                return shareStatus;
            }

            public void setShareStatus(Object shareStatus) {
                this.shareStatus = shareStatus;
            }

            public Object getConvertNum() {
                return convertNum;
            }

            public void setConvertNum(Object convertNum) {
                this.convertNum = convertNum;
            }

            public Object getConvertDeviceNum() {
                return convertDeviceNum;
            }

            public void setConvertDeviceNum(Object convertDeviceNum) {
                this.convertDeviceNum = convertDeviceNum;
            }

            /**
             * Returns the field check, not the field isCheck; use isIsCheck() for the latter.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public Object getTransferDeviceNum() {
                return transferDeviceNum;
            }

            public void setTransferDeviceNum(Object transferDeviceNum) {
                this.transferDeviceNum = transferDeviceNum;
            }

            public Object getChannel() {
                return channel;
            }

            public void setChannel(Object channel) {
                this.channel = channel;
            }

            /**
             * Returns the field isCheck; setCheck(...) never changes what this returns.
             */
            public boolean isIsCheck() {
                return isCheck;
            }

            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }


            /**
             * Returns 0, so no CONTENTS_FILE_DESCRIPTOR bit is reported for this record.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // deviceId and tenantId lead the stream. For example, with deviceId 7 and tenantId
                // 3 written in this order, a reader that took tenantId first would end up with
                // tenantId 7 and deviceId 3.
                dest.writeInt(this.deviceId);
                dest.writeInt(this.tenantId);
                // writeValue writes a type tag and a null marker for a null value, so null Object
                // fields survive the round trip as null. A non-null value must be a type that
                // writeValue supports, such as a String, number, Map or List.
                dest.writeValue(this.tenantName);
                // writeString carries null as null, so a device with no name reads back as null
                // through readString, not as an empty string.
                dest.writeString(this.deviceName);
                dest.writeValue(this.originNum);
                dest.writeString(this.deviceNum);
                dest.writeString(this.devicePsw);
                dest.writeValue(this.deviceModel);
                dest.writeValue(this.deviceIp);
                dest.writeValue(this.devicePort);
                dest.writeString(this.deviceProtocol);
                // Ints have no null state: an unset deviceType is written as 0 and restored as 0.
                dest.writeInt(this.deviceType);
                dest.writeInt(this.accessType);
                dest.writeValue(this.deviceCategory);
                dest.writeInt(this.isOnline);
                dest.writeValue(this.isOnlineString);
                dest.writeInt(this.supportTcp);
                dest.writeInt(this.supportVoiceCall);
                dest.writeString(this.provinceCode);
                dest.writeString(this.cityCode);
                dest.writeString(this.townCode);
                dest.writeValue(this.areaCode);
                dest.writeValue(this.address);
                // writeValue keeps the runtime type, so a Double written here is read back as a
                // Double and a String as a String; a value of a type writeValue does not support
                // makes it throw a RuntimeException instead of writing.
                dest.writeValue(this.longitude);
                dest.writeValue(this.latitude);
                dest.writeValue(this.factoryCode);
                dest.writeValue(this.factoryCodeString);
                dest.writeValue(this.firmwareVersion);
                dest.writeValue(this.platformNum);
                dest.writeString(this.platformName);
                dest.writeValue(this.parentNum);
                dest.writeValue(this.parentName);
                dest.writeInt(this.state);
                dest.writeInt(this.streamProtocol);
                dest.writeValue(this.addUserId);
                dest.writeString(this.addTime);
                dest.writeValue(this.updateUserId);
                dest.writeValue(this.updateTime);
                dest.writeValue(this.memo);
                dest.writeInt(this.videoQuality);
                dest.writeString(this.serverCode);
                dest.writeInt(this.gatewayServerId);
                dest.writeValue(this.sipServerAddr);
                dest.writeInt(this.streamDecodeType);
                dest.writeValue(this.orderSeq);
                // The ten extcol values are written as a run of writeValue calls. A List or Map
                // stored in one of them is written together with its elements, and each element
                // must itself be a type writeValue supports.
                dest.writeValue(this.extcol1);
                dest.writeValue(this.extcol2);
                dest.writeValue(this.extcol3);
                dest.writeValue(this.extcol4);
                dest.writeValue(this.extcol5);
                dest.writeValue(this.extcol6);
                dest.writeValue(this.extcol7);
                dest.writeValue(this.extcol8);
                dest.writeValue(this.extcol9);
                dest.writeValue(this.extcol10);
                // Written with writeValue like the other Object fields, even though
                // DistrictNodeBean holds its districtId as an int.
                dest.writeValue(this.districtId);
                dest.writeInt(this.deviceSpaceCount);
                dest.writeValue(this.cloudIp);
                dest.writeValue(this.serverIp);
                dest.writeValue(this.deviceTypeString);
                dest.writeValue(this.eset);
                dest.writeValue(this.serverPort);
                dest.writeValue(this.serverPublicIp);
                dest.writeValue(this.channelId);
                dest.writeInt(this.deviceStandType);
                dest.writeValue(this.originOnline);
                dest.writeString(this.delFlag);
                dest.writeString(this.lastUpdateTime);
                dest.writeValue(this.originStreamAddress);
                dest.writeInt(this.keyFrameCache);
                dest.writeInt(this.voiceFormatTransform);
                dest.writeInt(this.onlineStatus);
                dest.writeString(this.updateStatusTime);
                dest.writeValue(this.deviceUsername);
                dest.writeValue(this.devicePassword);
                dest.writeValue(this.regionId);
                dest.writeValue(this.alarmOut);
                dest.writeValue(this.regionCode);
                dest.writeValue(this.originMobile);
                dest.writeValue(this.originDeviceType);
                dest.writeInt(this.isFixedM3u8);
                dest.writeValue(this.platformParentNum);
                dest.writeValue(this.shareStatus);
                dest.writeValue(this.convertNum);
                dest.writeValue(this.convertDeviceNum);
                // check becomes one byte: true is written as 1 and false as 0; the reader treats
                // any non-zero byte as true.
                dest.writeByte(this.check ? (byte) 1 : (byte) 0);
                dest.writeValue(this.transferDeviceNum);
                dest.writeValue(this.channel);
                // isCheck is a separate byte from check. A record with check true and isCheck
                // false writes 1, then transferDeviceNum and channel, then 0.
                dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
            }

            /**
             * Declared explicitly because adding the Parcel constructor removes Java's implicit
             * default constructor. Code that creates an empty bean and fills it with setters
             * relies on this one.
             */
            public IpcNodesBean() {
            }

            /**
             * Rebuilds a bean from a Parcel produced by writeToParcel. Each field is read in the
             * same order with the counterpart method: readInt for writeInt, readString for
             * writeString, readValue for writeValue and readByte for writeByte. If the Parcel is
             * not positioned at the start of such a record, values land in the wrong fields or the
             * read fails.
             */
            protected IpcNodesBean(Parcel in) {
                // The first int read is the deviceId written first; each read here pairs with the
                // write at the same position in writeToParcel.
                this.deviceId = in.readInt();
                this.tenantId = in.readInt();
                // Object values are restored with readValue using the class loader passed
                // here. The restored object's concrete class must be loadable through it.
                this.tenantName = in.readValue(Object.class.getClassLoader());
                // A read that does not match its write, such as readString for a value written
                // with writeValue, misaligns this read and every read after it.
                this.deviceName = in.readString();
                this.originNum = in.readValue(Object.class.getClassLoader());
                this.deviceNum = in.readString();
                this.devicePsw = in.readString();
                this.deviceModel = in.readValue(Object.class.getClassLoader());
                this.deviceIp = in.readValue(Object.class.getClassLoader());
                this.devicePort = in.readValue(Object.class.getClassLoader());
                this.deviceProtocol = in.readString();
                this.deviceType = in.readInt();
                this.accessType = in.readInt();
                this.deviceCategory = in.readValue(Object.class.getClassLoader());
                this.isOnline = in.readInt();
                this.isOnlineString = in.readValue(Object.class.getClassLoader());
                this.supportTcp = in.readInt();
                this.supportVoiceCall = in.readInt();
                this.provinceCode = in.readString();
                this.cityCode = in.readString();
                this.townCode = in.readString();
                this.areaCode = in.readValue(Object.class.getClassLoader());
                this.address = in.readValue(Object.class.getClassLoader());
                this.longitude = in.readValue(Object.class.getClassLoader());
                this.latitude = in.readValue(Object.class.getClassLoader());
                this.factoryCode = in.readValue(Object.class.getClassLoader());
                this.factoryCodeString = in.readValue(Object.class.getClassLoader());
                this.firmwareVersion = in.readValue(Object.class.getClassLoader());
                this.platformNum = in.readValue(Object.class.getClassLoader());
                this.platformName = in.readString();
                this.parentNum = in.readValue(Object.class.getClassLoader());
                this.parentName = in.readValue(Object.class.getClassLoader());
                this.state = in.readInt();
                this.streamProtocol = in.readInt();
                this.addUserId = in.readValue(Object.class.getClassLoader());
                this.addTime = in.readString();
                this.updateUserId = in.readValue(Object.class.getClassLoader());
                this.updateTime = in.readValue(Object.class.getClassLoader());
                this.memo = in.readValue(Object.class.getClassLoader());
                this.videoQuality = in.readInt();
                this.serverCode = in.readString();
                this.gatewayServerId = in.readInt();
                this.sipServerAddr = in.readValue(Object.class.getClassLoader());
                this.streamDecodeType = in.readInt();
                this.orderSeq = in.readValue(Object.class.getClassLoader());
                this.extcol1 = in.readValue(Object.class.getClassLoader());
                this.extcol2 = in.readValue(Object.class.getClassLoader());
                this.extcol3 = in.readValue(Object.class.getClassLoader());
                this.extcol4 = in.readValue(Object.class.getClassLoader());
                this.extcol5 = in.readValue(Object.class.getClassLoader());
                this.extcol6 = in.readValue(Object.class.getClassLoader());
                this.extcol7 = in.readValue(Object.class.getClassLoader());
                this.extcol8 = in.readValue(Object.class.getClassLoader());
                this.extcol9 = in.readValue(Object.class.getClassLoader());
                this.extcol10 = in.readValue(Object.class.getClassLoader());
                this.districtId = in.readValue(Object.class.getClassLoader());
                this.deviceSpaceCount = in.readInt();
                this.cloudIp = in.readValue(Object.class.getClassLoader());
                this.serverIp = in.readValue(Object.class.getClassLoader());
                this.deviceTypeString = in.readValue(Object.class.getClassLoader());
                this.eset = in.readValue(Object.class.getClassLoader());
                this.serverPort = in.readValue(Object.class.getClassLoader());
                this.serverPublicIp = in.readValue(Object.class.getClassLoader());
                this.channelId = in.readValue(Object.class.getClassLoader());
                this.deviceStandType = in.readInt();
                this.originOnline = in.readValue(Object.class.getClassLoader());
                this.delFlag = in.readString();
                this.lastUpdateTime = in.readString();
                this.originStreamAddress = in.readValue(Object.class.getClassLoader());
                this.keyFrameCache = in.readInt();
                this.voiceFormatTransform = in.readInt();
                this.onlineStatus = in.readInt();
                this.updateStatusTime = in.readString();
                this.deviceUsername = in.readValue(Object.class.getClassLoader());
                this.devicePassword = in.readValue(Object.class.getClassLoader());
                this.regionId = in.readValue(Object.class.getClassLoader());
                this.alarmOut = in.readValue(Object.class.getClassLoader());
                this.regionCode = in.readValue(Object.class.getClassLoader());
                this.originMobile = in.readValue(Object.class.getClassLoader());
                this.originDeviceType = in.readValue(Object.class.getClassLoader());
                this.isFixedM3u8 = in.readInt();
                this.platformParentNum = in.readValue(Object.class.getClassLoader());
                this.shareStatus = in.readValue(Object.class.getClassLoader());
                this.convertNum = in.readValue(Object.class.getClassLoader());
                this.convertDeviceNum = in.readValue(Object.class.getClassLoader());
                // Restores check from its byte: 1 gives true and 0 gives false, matching the write
                // at the same position.
                this.check = in.readByte() != 0;
                this.transferDeviceNum = in.readValue(Object.class.getClassLoader());
                this.channel = in.readValue(Object.class.getClassLoader());
                // Last read. The Parcel's position now sits just past this record, so a reader
                // handling several records back to back continues from here.
                this.isCheck = in.readByte() != 0;
            }

            /**
             * Parcelable requires a public static final field named exactly CREATOR. Android looks
             * it up to rebuild beans, for example when reading an Intent extra or a typed list of
             * these records.
             */
            public static final Creator<IpcNodesBean> CREATOR = new Creator<IpcNodesBean>() {
                @Override
                public IpcNodesBean createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, so every field-order rule lives there
                    // and in writeToParcel.
                    return new IpcNodesBean(source);
                }

                @Override
                public IpcNodesBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null; the caller
                    // reading an array of these records fills the slots.
                    return new IpcNodesBean[size];
                }
            };
        }
    }
}
