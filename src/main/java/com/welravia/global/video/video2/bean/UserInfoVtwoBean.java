package com.welravia.global.video.video2.bean;

import java.io.Serializable;

/**
 * User data of the v2.1 interface. AccountBean is Serializable, as it travels in the
 * "yonghmsg" extra.
 */
public class UserInfoVtwoBean {

    public static class AccountBean implements Serializable {

        private String accountName;
        private String email;

        public String getAccountName() {
            return accountName;
        }

        public String getEmail() {
            return email;
        }
    }
}
