/*
 * Wraps the user reply as code, msg and a Parcelable DataBean that holds the user id, name, email
 * and phone, plus three password fields that have only setters. DataBean writes its seven fields
 * in one fixed order and reads them back in that same order, so it can be passed between
 * components and rebuilt through CREATOR.
 */
package com.welravia.global.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of getUserInfo. DataBean is Parcelable (the "userInfo"/"yonghmsg" extra) and is also
 * the body of updateUserInfo, with password, newpassword1 and newpassword2 set.
 */
public class UserInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private long userId;
        private String username;
        private String email;
        private String phone;
        /**
         * The three password fields have setters but no getters, so they are written for outgoing
         * use and never read back through this class.
         */
        private String password;
        private String newpassword1;
        private String newpassword2;

        public long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setNewpassword1(String newpassword1) {
            this.newpassword1 = newpassword1;
        }

        public void setNewpassword2(String newpassword2) {
            this.newpassword2 = newpassword2;
        }

        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: the long id first, then
         * six strings. Adding, removing or reordering a field on one side but not the other shifts
         * every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            userId = in.readLong();
            username = in.readString();
            email = in.readString();
            phone = in.readString();
            password = in.readString();
            newpassword1 = in.readString();
            newpassword2 = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(userId);
            dest.writeString(username);
            dest.writeString(email);
            dest.writeString(phone);
            dest.writeString(password);
            dest.writeString(newpassword1);
            dest.writeString(newpassword2);
        }

        /**
         * Parcelable requires a public static field named exactly CREATOR; the framework looks it
         * up by reflection to rebuild a DataBean from a Parcel and to create typed arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
