package zenvilix;

import java.util.EventObject;

/**
 * SIP event delivered to the SipListener2 listeners of a session.
 */
public class SipEvent2 extends EventObject {

    public enum EventType {
        REGISTER
    }

    public final EventType type;
    public final String message;
    public final String content;

    public SipEvent2(Object source, EventType type, String message, String content) {
        super(source);
        this.type = type;
        this.message = message;
        this.content = content;
    }
}
