/*
 * Holds one account entry as three strings: the account, an encrypted password and the flag
 * psdIsCheck, each with a getter and a setter.
 */
package com.welravia.global.video.bean;

/**
 * A remembered login account, kept as JSON in UserPwdEntity.
 */
public class UserListBean {

    private String mAccount;
    private String mPassWordEncrypt;
    /**
     * The flag is kept as a String rather than a boolean, so callers compare text, and a missing
     * value is null.
     */
    private String psdIsCheck;

    public String getmAccount() {
        return mAccount;
    }

    public void setmAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getmPassWordEncrypt() {
        return mPassWordEncrypt;
    }

    public void setmPassWordEncrypt(String mPassWordEncrypt) {
        this.mPassWordEncrypt = mPassWordEncrypt;
    }

    public String getPsdIsCheck() {
        return psdIsCheck;
    }

    public void setPsdIsCheck(String psdIsCheck) {
        this.psdIsCheck = psdIsCheck;
    }
}
