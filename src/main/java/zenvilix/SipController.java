/*
 * Interface for setting up and driving a SIP client: initialize it with an Android context and a
 * config id, set the expiry, retry interval and state listener, then start it and register an
 * account. Every method except initialize may throw SipException2.
 */
package zenvilix;

import android.content.Context;

/**
 * 统一控制接口
 */
public interface SipController {



    public void setExpires(int value) throws SipException2;

    public void initialize(Context context, int sipSslConfInfoId);

    /**
     * 启动
     */
    public void start() throws  SipException2;

    public void setRetryInterval(int value) throws  SipException2;

    /**
     * 状态回调监听器
     */
    public void setListener(CallStateListener listener) throws  SipException2;

    /**
     * 账户注册
     */
    public void register(String userName, String password, String domain) throws  SipException2;
}
