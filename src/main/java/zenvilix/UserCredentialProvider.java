/*
 * Supplies a fixed user name, password and realm to the SIP stack's authentication helper whenever
 * a request is challenged.
 */
package zenvilix;

import android.gov.nist.javax.sip.clientauthutils.AccountManager;
import android.gov.nist.javax.sip.clientauthutils.UserCredentials;
import android.javax.sip.ClientTransaction;

/**
 * 用户凭证提供者
 *
 */
public class UserCredentialProvider implements AccountManager {
	
	String userName;
	String realm;
	String password;

	/**
	 * 构造一个简单的用户凭证提供者
	 */
	public UserCredentialProvider(String userName,String password,String realm){
		this.userName = userName;
		this.realm = realm;
		this.password = password;
	}

	/**
	 * The challenged transaction and the realm argument are ignored; each call builds a new
	 * SimpleCredentials from the stored values.
	 */
	@Override
	public UserCredentials getCredentials(ClientTransaction challengedTransaction, String realm) {
		return new SimpleCredentials(this.userName, this.password,this.realm);
	}


}
