/*
 * Gson model of the district-tree reply: an envelope that holds one ResultBean root, where each
 * ResultBean nests its child districts and the devices under it. Gson fills the private fields by
 * name, so each field name must match its JSON key. DeviceListBean also passes between Activities
 * through hand-written Parcelable code, whose read and write orders must stay in step.
 */
package com.welravia.global.video.video2.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Reply of getDistrictVtwo: the whole district tree from its root (pId "0"), each node with its
 * children and devices. DeviceListBean is Parcelable (the "device" and "checkList" extras).
 */
public class DistrictTreeBean {

    private String returnCode;
    private String msg;
    private ResultBean result;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * One district node; children and deviceList are null when the reply leaves them out.
     */
    public static class ResultBean {

        private String id;
        private String name;
        private String pId;
        /**
         * The same type at every depth, so code that walks the tree has to recurse or use a stack.
         */
        private List<ResultBean> children;
        private List<DeviceListBean> deviceList;
        /**
         * Selection state; it is false unless the JSON carries a "checked" key or setChecked is
         * called.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public List<ResultBean> getChildren() {
            return children;
        }

        public void setChildren(List<ResultBean> children) {
            this.children = children;
        }

        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<DeviceListBean> deviceList) {
            this.deviceList = deviceList;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * One device under a district; SearchListBean reuses this same type.
         */
        public static class DeviceListBean implements Parcelable {

            private int deviceId;
            private String deviceNum;
            private String deviceName;
            private String devicePassword;
            private int deviceType;
            private int isOnline;
            private int isSupportPtz;
            private String nvrDeviceNum;

            public int getDeviceId() {
                return deviceId;
            }

            public String getDeviceNum() {
                return deviceNum;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDevicePassword() {
                return devicePassword;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public int getIsSupportPtz() {
                return isSupportPtz;
            }

            public String getNvrDeviceNum() {
                return nvrDeviceNum;
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-arg one;
             * it lets Gson and callers create an empty instance.
             */
            public DeviceListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them: an int, three
             * strings, three ints, then a string. Adding or reordering a field in one method but
             * not the other shifts every later value.
             */
            protected DeviceListBean(Parcel in) {
                deviceId = in.readInt();
                deviceNum = in.readString();
                deviceName = in.readString();
                devicePassword = in.readString();
                deviceType = in.readInt();
                isOnline = in.readInt();
                isSupportPtz = in.readInt();
                nvrDeviceNum = in.readString();
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(deviceId);
                dest.writeString(deviceNum);
                dest.writeString(deviceName);
                dest.writeString(devicePassword);
                dest.writeInt(deviceType);
                dest.writeInt(isOnline);
                dest.writeInt(isSupportPtz);
                dest.writeString(nvrDeviceNum);
            }

            /**
             * The Parcelable contract requires this static CREATOR, which Android looks up by name
             * to rebuild instances and arrays.
             */
            public static final Creator<DeviceListBean> CREATOR = new Creator<DeviceListBean>() {
                @Override
                public DeviceListBean createFromParcel(Parcel source) {
                    return new DeviceListBean(source);
                }

                @Override
                public DeviceListBean[] newArray(int size) {
                    return new DeviceListBean[size];
                }
            };
        }
    }
}
