/*
 * Front-end singleton that stores the context and ClientConfig and forwards login, expiry,
 * initialization, registration checks and logout to the SipManager2 singleton. It registers itself
 * as that client's listener, so incoming SipEvent2 messages are logged. Failures from SipManager2
 * calls are printed and swallowed rather than rethrown, so callers get no error signal.
 */
package zenvilix;

import android.content.Context;

import com.welravia.z.zsip.openApi.TalkCallBack;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 电话管理提供类
 */
public class SipManager implements SipManager3, Serializable {

	Context context;
	SipManager2 sipClient;
	private static SipManager instance;
	ClientConfig config;
    /**
     * The instance is created on the first call, and later calls return the same instance.
     */
    public static SipManager getInstance() {
        if (instance == null) {
            instance = new SipManager();
        }
        return instance;
    }


	public void initWithOptions(Context context, ClientConfig config, HashMap<String, String> dynamicConfig, TalkCallBack event2) {
		init(context,config,event2);
	}


	/**
	 * This must run before the forwarding methods, which dereference sipClient and fail while it
	 * is null. The callback and account are set before the listener is added.
	 */
	public void init(Context context,ClientConfig config,TalkCallBack event2) {
		this.context = context;
		this.config = config;
		this.sipClient = SipManager2.getInstance();
		sipClient.setCallback(event2);
		sipClient.setAccount(config);
		sipClient.addListener(this);
	}

	public SipManager2 getSipClient() {
		return sipClient;
	}


	public ClientConfig getConfig() {
		return this.config;
	}


	@Override
	public void onMessage(SipEvent2 event) {
		SipLog.info("onSipMessage:" + event.message.toString());
	}


	/**
	 * Reapplies the account taken from config and swallows any exception.
	 */
	@Override
	public void setSettings(HashMap<String, String> dynamicConfig) {
		try {

			sipClient.setAccount(config.getAccount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void login(String phoneNum, String content, String eventName) {
		try {
			sipClient.login(phoneNum, content,eventName);
		} catch (TalkException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void setExpires(int value) {
		try {
			sipClient.setTalkState(value);
		} catch (TalkException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void initialize(Context context, int sipSslConfInfoId) {
		sipClient.initialize(context,sipSslConfInfoId);
	}


	/**
	 * Returns false before init has set sipClient; otherwise returns SipManager2's online state.
	 */
	@Override
	public boolean isRegistered() {
		if(sipClient == null) {
			return false;
		}else {
			return sipClient.isOnline();
		}
	}


	/**
	 * Logout is carried out by hanging up through SipManager2.
	 */
	@Override
	public void logout() {
		try {
			sipClient.hangUp();
		} catch (TalkException e) {
			e.printStackTrace();
		}
	}



}
