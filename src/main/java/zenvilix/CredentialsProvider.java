/*
 * Supplies the same user name, domain and password to the SIP stack for every authentication
 * challenge.
 */
package zenvilix;

import android.gov.nist.javax.sip.clientauthutils.AccountManager;
import android.gov.nist.javax.sip.clientauthutils.UserCredentials;
import android.javax.sip.ClientTransaction;

public class CredentialsProvider implements AccountManager {
    String userName;
    String password;
    String domain;

    public CredentialsProvider(String userName, String domain, String password) {
        this.userName = userName;
        this.password = password;
        this.domain = domain;
    }

    /**
     * Ignores the transaction and the realm and builds a fresh SipCredentials on each call, so one
     * set of credentials answers every realm.
     */
    @Override
    public UserCredentials getCredentials(ClientTransaction challengedTransaction, String realm) {
        return new SipCredentials(userName, domain, password);
    }

}
