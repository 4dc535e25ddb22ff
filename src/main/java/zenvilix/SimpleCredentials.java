package zenvilix;

/**
 * User, password and realm answering a digest challenge.
 */
public class SimpleCredentials extends SipCredentials {

    public SimpleCredentials(String userName, String password, String realm) {
        super(userName, password, realm);
    }
}
