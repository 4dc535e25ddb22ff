package com.welravia.global.video.bean;

/**
 * Reply of getToken/getNewToken. code "1" or an empty access_token is a failed login;
 * last_login_time is null on the first login.
 */
public class GetTokenBean extends BaseBean {

    private String access_token;
    private String token_type;
    private String user_id;
    private String username;
    private String last_login_time;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getLast_login_time() {
        return last_login_time;
    }
}
