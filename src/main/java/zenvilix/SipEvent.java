package zenvilix;

/**
 * SIP event passed to a MessageListener.
 */
public class SipEvent {

    /**
     * Authentication challenge a SipCredential answers.
     */
    public static class Challenge {
    }
}
