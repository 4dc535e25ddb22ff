/*
 * Immutable holder of the three values the NIST client-auth UserCredentials interface asks for;
 * SimpleCredentials passes its realm in as the SIP domain.
 */
package zenvilix;

import android.gov.nist.javax.sip.clientauthutils.UserCredentials;

/**
 * User, password and SIP domain answering a digest challenge.
 */
public class SipCredentials implements UserCredentials {
    private final String userName;
    private final String password;
    private final String sipDomain;

    public SipCredentials(String userName, String password, String sipDomain) {
        this.userName = userName;
        this.password = password;
        this.sipDomain = sipDomain;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getSipDomain() {
        return sipDomain;
    }
}
