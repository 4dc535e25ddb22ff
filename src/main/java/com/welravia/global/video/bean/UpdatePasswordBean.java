package com.welravia.global.video.bean;

/**
 * Body of updateLowPassword (Change2PasswordActivity): the account, its current password and the
 * new one twice, the passwords AES-encrypted.
 */
public class UpdatePasswordBean {

    private String username;
    private String password;
    private String newpassword1;
    private String newpassword2;

    public void setUsername(String username) {
        this.username = username;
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
}
