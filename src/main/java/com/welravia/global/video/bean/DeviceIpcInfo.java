/*
 * Models a nested reply: an outer record with an int status, a message, a DataBean payload, and
 * path and uuid strings, where the payload holds one device record, a tenant name and four channel
 * lists. Only DeviceIpcBean and ChannelVideoDeviceListBean implement Parcelable. Each writes its
 * fields into a Parcel in a fixed order and rebuilds them through its CREATOR, which calls a
 * constructor that reads the same order back. The outer class, DataBean and
 * DeviceAlarmChannelListBean cannot go into a Parcel as Parcelable. No method checks, converts or
 * derives anything; every getter returns the stored value as is.
 */
package com.welravia.global.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unset int fields stay 0 and unset references stay null, so a reader cannot tell a missing value
 * from an explicit 0 or null. Nothing here ties code to msg or data, so getData may return null
 * whatever code holds.
 */
public class DeviceIpcInfo {
    private int code;
    private String msg;
    /**
     * All device and channel records reachable from this object go through this field, so callers
     * must check it for null before walking into the lists.
     */
    private DataBean data;
    /**
     * path and uuid are only stored and returned; no method of this class reads them or links them
     * to the other fields.
     */
    private String path;
    private String uuid;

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

    /**
     * Groups one device record with its tenant name and channel lists. This class is not
     * Parcelable, so of its contents only the DeviceIpcBean and the video channel entries can be
     * written to a Parcel as objects.
     */
    public static class DataBean {
        private DeviceIpcBean deviceIpc;
        private String tenantName;

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        /**
         * Its entries are Parcelable, so the list can be written with the Parcel methods that take
         * typed Parcelable lists. The field stays null until a setter or a reflective filler sets
         * it.
         */
        private List<ChannelVideoDeviceListBean> channelVideoDeviceList;
        /**
         * The two wildcard lists carry no element type. Callers must cast each element themselves,
         * with no compile-time check, and the getters' List<?> type rejects add calls other than
         * add(null).
         */
        private List<?> channelMonitorDeviceList;
        private List<?> channelIntercomDeviceList;
        /**
         * Entries of this list are not Parcelable, unlike those of the video channel list.
         */
        private List<DeviceAlarmChannelListBean> deviceAlarmChannelList;

        public DeviceIpcBean getDeviceIpc() {
            return deviceIpc;
        }

        public void setDeviceIpc(DeviceIpcBean deviceIpc) {
            this.deviceIpc = deviceIpc;
        }

        public List<?> getChannelIntercomDeviceList() {
            return channelIntercomDeviceList;
        }

        public void setChannelIntercomDeviceList(List<?> channelIntercomDeviceList) {
            this.channelIntercomDeviceList = channelIntercomDeviceList;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that removes or reorders entries
         * changes what every later call sees.
         */
        public List<ChannelVideoDeviceListBean> getChannelVideoDeviceList() {
            return channelVideoDeviceList;
        }

        /**
         * Keeps the caller's list reference, so changes the caller makes to that list afterwards
         * show through this object.
         */
        public void setChannelVideoDeviceList(List<ChannelVideoDeviceListBean> channelVideoDeviceList) {
            this.channelVideoDeviceList = channelVideoDeviceList;
        }

        public List<DeviceAlarmChannelListBean> getDeviceAlarmChannelList() {
            return deviceAlarmChannelList;
        }

        public void setDeviceAlarmChannelList(List<DeviceAlarmChannelListBean> deviceAlarmChannelList) {
            this.deviceAlarmChannelList = deviceAlarmChannelList;
        }

        public List<?> getChannelMonitorDeviceList() {
            return channelMonitorDeviceList;
        }

        public void setChannelMonitorDeviceList(List<?> channelMonitorDeviceList) {
            this.channelMonitorDeviceList = channelMonitorDeviceList;
        }

        /**
         * One device record. Its Parcel layout is all 24 fields in declaration order, 11 ints and
         * 13 strings. The write method and the Parcel constructor must list them identically,
         * because a Parcel stores only positions and no field names.
         */
        public static class DeviceIpcBean implements Parcelable{
            private int deviceType;
            private String factoryCode;
            private String deviceProtocol;
            private String address;
            private String addTime;
            private String townCode;
            private String provinceCode;
            private String cityCode;
            private int isOnline;
            private int streamProtocol;
            private String updateTime;
            private int deviceId;
            private String deviceName;
            private int gatewayServerId;
            private int videoQuality;
            private String deviceNum;
            private int accessType;
            private String serverCode;
            private String sipServerAddr;
            private int tenantId;
            private int supportTcp;
            private int state;
            private int supportVoiceCall;
            private String devicePsw;

            /**
             * The only declared constructor, and protected, so code outside this package and its
             * subclasses obtains instances from a Parcel through CREATOR; there is no no-argument
             * constructor. It reads values back strictly in write order: the first int becomes
             * deviceType and the next string becomes factoryCode. If a value were written between
             * those two but not read here, factoryCode would take that value's data and every
             * later read would be shifted by one.
             */
            protected DeviceIpcBean(Parcel in) {
                deviceType = in.readInt();
                factoryCode = in.readString();
                deviceProtocol = in.readString();
                address = in.readString();
                addTime = in.readString();
                townCode = in.readString();
                provinceCode = in.readString();
                cityCode = in.readString();
                isOnline = in.readInt();
                streamProtocol = in.readInt();
                updateTime = in.readString();
                deviceId = in.readInt();
                deviceName = in.readString();
                gatewayServerId = in.readInt();
                videoQuality = in.readInt();
                deviceNum = in.readString();
                accessType = in.readInt();
                serverCode = in.readString();
                sipServerAddr = in.readString();
                tenantId = in.readInt();
                supportTcp = in.readInt();
                state = in.readInt();
                supportVoiceCall = in.readInt();
                devicePsw = in.readString();
            }

            /**
             * Android finds this field by name when unparcelling, so it must stay public, static,
             * final and named CREATOR for Parcel to rebuild instances of this class.
             */
            public static final Creator<DeviceIpcBean> CREATOR = new Creator<DeviceIpcBean>() {
                @Override
                public DeviceIpcBean createFromParcel(Parcel in) {
                    return new DeviceIpcBean(in);
                }

                @Override
                public DeviceIpcBean[] newArray(int size) {
                    // Returns an array whose slots are all null; Parcel fills them in when it
                    // reads an array of this type.
                    return new DeviceIpcBean[size];
                }
            };

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public String getFactoryCode() {
                return factoryCode;
            }

            public void setFactoryCode(String factoryCode) {
                this.factoryCode = factoryCode;
            }

            public String getDeviceProtocol() {
                return deviceProtocol;
            }

            public void setDeviceProtocol(String deviceProtocol) {
                this.deviceProtocol = deviceProtocol;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            /**
             * Stored as an int, not a boolean. This class gives no meaning to its values and
             * passes any int through unchanged, and the same holds for the other int flags such as
             * supportTcp and supportVoiceCall.
             */
            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public int getStreamProtocol() {
                return streamProtocol;
            }

            public void setStreamProtocol(int streamProtocol) {
                this.streamProtocol = streamProtocol;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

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

            public int getGatewayServerId() {
                return gatewayServerId;
            }

            public void setGatewayServerId(int gatewayServerId) {
                this.gatewayServerId = gatewayServerId;
            }

            public int getVideoQuality() {
                return videoQuality;
            }

            public void setVideoQuality(int videoQuality) {
                this.videoQuality = videoQuality;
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

            public String getServerCode() {
                return serverCode;
            }

            public void setServerCode(String serverCode) {
                this.serverCode = serverCode;
            }

            public String getSipServerAddr() {
                return sipServerAddr;
            }

            public void setSipServerAddr(String sipServerAddr) {
                this.sipServerAddr = sipServerAddr;
            }

            public int getTenantId() {
                return tenantId;
            }

            public void setTenantId(int tenantId) {
                this.tenantId = tenantId;
            }

            public int getSupportTcp() {
                return supportTcp;
            }

            public void setSupportTcp(int supportTcp) {
                this.supportTcp = supportTcp;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getDevicePsw() {
                return devicePsw;
            }

            public void setDevicePsw(String devicePsw) {
                this.devicePsw = devicePsw;
            }

            public int getSupportVoiceCall() {
                return supportVoiceCall;
            }

            public void setSupportVoiceCall(int supportVoiceCall) {
                this.supportVoiceCall = supportVoiceCall;
            }

            @Override
            public int describeContents() {
                // Returns 0 because none of the parcelled fields is a file descriptor, which is
                // the only special content this value reports.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(deviceType);
                dest.writeString(factoryCode);
                dest.writeString(deviceProtocol);
                dest.writeString(address);
                dest.writeString(addTime);
                dest.writeString(townCode);
                dest.writeString(provinceCode);
                dest.writeString(cityCode);
                dest.writeInt(isOnline);
                dest.writeInt(streamProtocol);
                dest.writeString(updateTime);
                dest.writeInt(deviceId);
                dest.writeString(deviceName);
                dest.writeInt(gatewayServerId);
                dest.writeInt(videoQuality);
                dest.writeString(deviceNum);
                dest.writeInt(accessType);
                dest.writeString(serverCode);
                dest.writeString(sipServerAddr);
                dest.writeInt(tenantId);
                dest.writeInt(supportTcp);
                dest.writeInt(state);
                dest.writeInt(supportVoiceCall);
                // devicePsw is the last value, so it is the last read in the Parcel constructor as
                // well.
                dest.writeString(devicePsw);

            }
        }

        /**
         * One video channel entry. Its Parcel layout is its 11 fields in declaration order, 3
         * strings (addTime, channelVideoNum, updateTime) and 8 ints. deviceId is only stored here;
         * nothing checks it against the DeviceIpcBean held beside it.
         */
        public static class ChannelVideoDeviceListBean implements Parcelable{
            private String addTime;
            private int supportFocus;
            private int freeValidTime;
            private String channelVideoNum;
            private int supportZoom;
            private int supportAperture;
            private String updateTime;
            private int id;
            private int state;
            private int deviceId;
            private int supportPtz;

            /**
             * Reads values back in the same order writeToParcel writes them: a string for addTime,
             * then two ints for supportFocus and freeValidTime, then a string for channelVideoNum,
             * and so on. Reordering either side alone swaps or corrupts values, because the Parcel
             * holds positions only.
             */
            protected ChannelVideoDeviceListBean(Parcel in) {
                addTime = in.readString();
                supportFocus = in.readInt();
                freeValidTime = in.readInt();
                channelVideoNum = in.readString();
                supportZoom = in.readInt();
                supportAperture = in.readInt();
                updateTime = in.readString();
                id = in.readInt();
                state = in.readInt();
                deviceId = in.readInt();
                supportPtz = in.readInt();
            }
            
            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getSupportFocus() {
                return supportFocus;
            }

            public void setSupportFocus(int supportFocus) {
                this.supportFocus = supportFocus;
            }

            public int getFreeValidTime() {
                return freeValidTime;
            }

            public void setFreeValidTime(int freeValidTime) {
                this.freeValidTime = freeValidTime;
            }

            public String getChannelVideoNum() {
                return channelVideoNum;
            }

            public void setChannelVideoNum(String channelVideoNum) {
                this.channelVideoNum = channelVideoNum;
            }

            public int getSupportZoom() {
                return supportZoom;
            }

            public void setSupportZoom(int supportZoom) {
                this.supportZoom = supportZoom;
            }

            public int getSupportAperture() {
                return supportAperture;
            }

            public void setSupportAperture(int supportAperture) {
                this.supportAperture = supportAperture;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public int getSupportPtz() {
                return supportPtz;
            }

            public void setSupportPtz(int supportPtz) {
                this.supportPtz = supportPtz;
            }

            @Override
            public int describeContents() {
                // Returns 0 because none of the parcelled fields is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(addTime);
                dest.writeInt(supportFocus);
                dest.writeInt(freeValidTime);
                dest.writeString(channelVideoNum);
                dest.writeInt(supportZoom);
                dest.writeInt(supportAperture);
                dest.writeString(updateTime);
                dest.writeInt(id);
                dest.writeInt(state);
                dest.writeInt(deviceId);
                dest.writeInt(supportPtz);
            }

            /**
             * Must keep this exact name and stay public static final so that Parcel can find it
             * when rebuilding instances.
             */
            public static final Creator<ChannelVideoDeviceListBean> CREATOR = new Creator<ChannelVideoDeviceListBean>() {
                @Override
                public ChannelVideoDeviceListBean createFromParcel(Parcel in) {
                    return new ChannelVideoDeviceListBean(in);
                }

                @Override
                public ChannelVideoDeviceListBean[] newArray(int size) {
                    // Returns an array of null slots sized for Parcel array reads.
                    return new ChannelVideoDeviceListBean[size];
                }
            };
        }

        /**
         * Plain holder that does not implement Parcelable and declares no constructor, so it keeps
         * Java's default no-argument constructor, unlike its two Parcelable siblings. To put it in
         * a Parcel, its fields must be written one by one.
         */
        public static class DeviceAlarmChannelListBean {
            private String addTime;
            private int channelId;
            private String channelNum;
            private String updateTime;
            private int state;
            private int deviceId;
            private int defenceStatus;

            /**
             * Stored as an int with no meaning given to its values in this class; any int set here
             * is returned unchanged.
             */
            public int getDefenceStatus() {
                return defenceStatus;
            }

            public void setDefenceStatus(int defenceStatus) {
                this.defenceStatus = defenceStatus;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getChannelNum() {
                return channelNum;
            }

            public void setChannelNum(String channelNum) {
                this.channelNum = channelNum;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            /**
             * channelId is an int and channelNum a string, and nothing here keeps the two
             * consistent; each is set and read on its own.
             */
            public int getChannelId() {
                return channelId;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }
        }
    }
}
