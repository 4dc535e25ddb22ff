/*
 * Pairs an authentication token with an optional SipEvent.Challenge; both fields stay mutable
 * through their setters.
 */
package zenvilix;

/**
 * sip认证类
 */
public class SipCredential {

    private String token;
    private SipEvent.Challenge challenge;

    /**
     * This constructor leaves the challenge null until setChallenge is called.
     */
    public SipCredential(String token){
        this.token = token;
    }

    public SipCredential(SipEvent.Challenge challenge,String token){
        this.token = token;
        this.challenge = challenge;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChallenge(SipEvent.Challenge challenge) {
        this.challenge = challenge;
    }

    public SipEvent.Challenge getChallenge() {
        return challenge;
    }
}
