/*
 * Models a response that carries a numeric code, a message and a list of device records, and lets
 * each record travel through an Android Parcel. The outer holder has no parcel support; only the
 * nested record implements Parcelable. A record is flattened by writeToParcel and rebuilt by the
 * protected Parcel constructor, which is reached through CREATOR, so the two must handle values in
 * the same order and with the same types. Two string getters turn null into an empty string, while
 * every other getter returns its field as stored.
 */
package com.welravia.global.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Outer response holder. It does not implement Parcelable, so only its DataBean items, not the
 * holder itself, can be written to a Parcel by this code.
 */
public class DeviceListBean {
    /**
     * Stays 0 until set; no value is checked or interpreted here, so callers decide what counts as
     * success.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; nothing here copies or wraps the list.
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

    /**
     * Returns the stored list reference, so changes made by a caller show up in this holder. It
     * returns null when no list was set, unlike the empty-list fallback in HorizontalNodeBean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device record. The int fields isOnline and support... are kept as raw ints with no
     * mapping to boolean in this class, so callers choose which values mean yes.
     */
    public static class DataBean implements Parcelable {
        private int deviceId;
        private int tenantId;
        private String deviceName;
        private String originNum;
        private String deviceNum;
        private String devicePsw;
        private String deviceModel;
        private String deviceIp;
        private int devicePort;
        private String deviceProtocol;
        private int deviceType;
        private int networkType;
        private int accessType;
        private int isOnline;
        private int supportLocalStorage;
        private int supportPtz;
        private int supportFocus;
        private int supportAperture;
        private int supportZoom;
        private int supportTcp;
        private int deviceSpaceCount;
        private int supportVoiceCall;
        private String provinceCode;
        private String cityCode;
        private String townCode;
        private String address;
        private String longitude;
        private String latitude;
        private String factoryCode;
        private String firmwareVersion;
        private String platformNum;
        private String parentNum;
        private int state;
        private int streamProtocol;
        private int addUserId;
        private String addTime;
        private String updateUserId;
        private String updateTime;
        private String memo;
        private int videoQuality;
        private String serverCode;
        private int cloudStorageType;
        /**
         * The only boolean field; writeToParcel stores it as a single byte.
         */
        private boolean isCheck;
        private String orderByField;
        private String channelVideoNum;   //国标设备编号
        private String sourceChannelId; //通道编号
        /**
         * Plain int with no checked range; it is the last value written to and read from the
         * parcel.
         */
        private int deviceStandType; // 国标类型

        /**
         * Leaves ints at 0, the boolean false and strings null. Being public alongside the
         * protected Parcel constructor, it lets records be built empty and then filled through
         * setters.
         */
        public DataBean() {
        }

        /**
         * 设备的国标类型
         */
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

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getOriginNum() {
            return originNum;
        }

        public void setOriginNum(String originNum) {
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

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getDeviceIp() {
            return deviceIp;
        }

        public void setDeviceIp(String deviceIp) {
            this.deviceIp = deviceIp;
        }

        public int getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(int devicePort) {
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

        public int getNetworkType() {
            return networkType;
        }

        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }

        public int getAccessType() {
            return accessType;
        }

        public void setAccessType(int accessType) {
            this.accessType = accessType;
        }

        /**
         * Returns the raw int; this class treats no particular value as online.
         */
        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getSupportLocalStorage() {
            return supportLocalStorage;
        }

        public void setSupportLocalStorage(int supportLocalStorage) {
            this.supportLocalStorage = supportLocalStorage;
        }

        public int getSupportPtz() {
            return supportPtz;
        }

        public void setSupportPtz(int supportPtz) {
            this.supportPtz = supportPtz;
        }

        public int getSupportFocus() {
            return supportFocus;
        }

        public void setSupportFocus(int supportFocus) {
            this.supportFocus = supportFocus;
        }

        public int getSupportAperture() {
            return supportAperture;
        }

        public void setSupportAperture(int supportAperture) {
            this.supportAperture = supportAperture;
        }

        public int getSupportZoom() {
            return supportZoom;
        }

        public void setSupportZoom(int supportZoom) {
            this.supportZoom = supportZoom;
        }

        public int getSupportTcp() {
            return supportTcp;
        }

        public void setSupportTcp(int supportTcp) {
            this.supportTcp = supportTcp;
        }

        public int getDeviceSpaceCount() {
            return deviceSpaceCount;
        }

        public void setDeviceSpaceCount(int deviceSpaceCount) {
            this.deviceSpaceCount = deviceSpaceCount;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getFactoryCode() {
            return factoryCode;
        }

        public void setFactoryCode(String factoryCode) {
            this.factoryCode = factoryCode;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getPlatformNum() {
            return platformNum;
        }

        public void setPlatformNum(String platformNum) {
            this.platformNum = platformNum;
        }

        public String getParentNum() {
            return parentNum;
        }

        public void setParentNum(String parentNum) {
            this.parentNum = parentNum;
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

        public int getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(int addUserId) {
            this.addUserId = addUserId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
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

        public int getCloudStorageType() {
            return cloudStorageType;
        }

        public void setCloudStorageType(int cloudStorageType) {
            this.cloudStorageType = cloudStorageType;
        }

        /**
         * The getter name keeps the doubled "Is" taken from the field name isCheck; it returns
         * false on a new record.
         */
        public boolean isIsCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public String getOrderByField() {
            return orderByField;
        }

        public void setOrderByField(String orderByField) {
            this.orderByField = orderByField;
        }

        /**
         * Null-safe read: an unset or null channelVideoNum yields "", while any other value is
         * returned unchanged. For example, null gives "" and "abc" gives "abc", so callers can
         * call string methods on the result without a null check. The field itself still holds
         * null.
         */
        public String getChannelVideoNum() {

            return channelVideoNum == null ? "" : channelVideoNum;
        }

        /**
         * Stores null as given; the "" fallback applies only when reading through the getter.
         * writeToParcel writes the raw field, and Parcel.readString returns a written null as
         * null, so null survives a parcel round trip.
         */
        public void setChannelVideoNum(String channelVideoNum) {
            this.channelVideoNum = channelVideoNum;
        }

        /**
         * Same fallback as getChannelVideoNum: null reads as "", any other value is returned as
         * is.
         */
        public String getSourceChannelId() {
            return sourceChannelId == null ? "" : sourceChannelId;
        }

        public void setSourceChannelId(String sourceChannelId) {
            this.sourceChannelId = sourceChannelId;
        }


        //   Parcelable  实现类  ----------------

        @Override
        public int describeContents() {
            // Returns 0, meaning no special contents such as file descriptors; the record parcels
            // only ints, strings and one byte.
            return 0;
        }

        /**
         * Flattens the record as a fixed sequence of writes that the Parcel constructor reads back
         * in the same sequence. Any field added, removed, reordered or retyped here must change
         * there at the same position; otherwise later reads pick up the wrong bytes and values
         * land in the wrong fields. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence starts with two ints; each writeInt here pairs with a readInt at the
            // same position in the constructor.
            dest.writeInt(this.deviceId);
            dest.writeInt(this.tenantId);
            dest.writeString(this.deviceName);
            dest.writeString(this.originNum);
            dest.writeString(this.deviceNum);
            dest.writeString(this.devicePsw);
            dest.writeString(this.deviceModel);
            dest.writeString(this.deviceIp);
            dest.writeInt(this.devicePort);
            dest.writeString(this.deviceProtocol);
            dest.writeInt(this.deviceType);
            dest.writeInt(this.networkType);
            dest.writeInt(this.accessType);
            dest.writeInt(this.isOnline);
            dest.writeInt(this.supportLocalStorage);
            dest.writeInt(this.supportPtz);
            dest.writeInt(this.supportFocus);
            dest.writeInt(this.supportAperture);
            dest.writeInt(this.supportZoom);
            dest.writeInt(this.supportTcp);
            dest.writeInt(this.deviceSpaceCount);
            dest.writeInt(this.supportVoiceCall);
            // The location strings follow the int block. writeString accepts null, and the
            // matching readString gives it back as null.
            dest.writeString(this.provinceCode);
            dest.writeString(this.cityCode);
            dest.writeString(this.townCode);
            dest.writeString(this.address);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeString(this.factoryCode);
            dest.writeString(this.firmwareVersion);
            dest.writeString(this.platformNum);
            dest.writeString(this.parentNum);
            dest.writeInt(this.state);
            dest.writeInt(this.streamProtocol);
            dest.writeString(this.addTime);
            dest.writeString(this.updateUserId);
            dest.writeString(this.updateTime);
            dest.writeInt(this.videoQuality);
            dest.writeString(this.serverCode);
            dest.writeInt(this.cloudStorageType);
            // isCheck is encoded as byte 1 for true and 0 for false; the constructor turns any
            // nonzero byte back into true.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
            dest.writeString(this.orderByField);
            dest.writeString(this.channelVideoNum);
            dest.writeString(this.sourceChannelId);
            // Last write, matching the last read in the constructor. Appending new fields after
            // this point keeps every earlier position unchanged.
            dest.writeInt(this.deviceStandType);
        }

        /**
         * Rebuilds a record by reading values in exactly the order writeToParcel wrote them. Reads
         * are purely positional, so none may be skipped or swapped. It is protected, and CREATOR
         * is the path that calls it.
         */
        protected DataBean(Parcel in) {
            this.deviceId = in.readInt();
            this.tenantId = in.readInt();
            this.deviceName = in.readString();
            this.originNum = in.readString();
            this.deviceNum = in.readString();
            this.devicePsw = in.readString();
            this.deviceModel = in.readString();
            this.deviceIp = in.readString();
            this.devicePort = in.readInt();
            this.deviceProtocol = in.readString();
            this.deviceType = in.readInt();
            this.networkType = in.readInt();
            this.accessType = in.readInt();
            this.isOnline = in.readInt();
            this.supportLocalStorage = in.readInt();
            this.supportPtz = in.readInt();
            this.supportFocus = in.readInt();
            this.supportAperture = in.readInt();
            this.supportZoom = in.readInt();
            this.supportTcp = in.readInt();
            this.deviceSpaceCount = in.readInt();
            this.supportVoiceCall = in.readInt();
            this.provinceCode = in.readString();
            this.cityCode = in.readString();
            this.townCode = in.readString();
            this.address = in.readString();
            this.longitude = in.readString();
            this.latitude = in.readString();
            this.factoryCode = in.readString();
            this.firmwareVersion = in.readString();
            this.platformNum = in.readString();
            this.parentNum = in.readString();
            this.state = in.readInt();
            this.streamProtocol = in.readInt();
            this.addTime = in.readString();
            this.updateUserId = in.readString();
            this.updateTime = in.readString();
            this.videoQuality = in.readInt();
            this.serverCode = in.readString();
            this.cloudStorageType = in.readInt();
            // Example: a true isCheck was written as byte 1, and 1 != 0 gives true; false was
            // written as 0 and reads back false.
            this.isCheck = in.readByte() != 0;
            this.orderByField = in.readString();
            this.channelVideoNum = in.readString();
            this.sourceChannelId = in.readString();
            this.deviceStandType = in.readInt();
        }

        /**
         * The Parcelable contract requires a public static field named CREATOR; unparcelling this
         * type relies on it.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which reads from the parcel's current
                // position onward.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; no records are
                // created here.
                return new DataBean[size];
            }
        };
    }
}
