package zenvilix;

import java.util.EventListener;

/**
 * Receives SIP events as they are delivered by the session.
 */
public interface SipListener2 extends EventListener {
    void onMessage(SipEvent2 event);
}
