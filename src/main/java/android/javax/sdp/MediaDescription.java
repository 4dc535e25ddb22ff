package android.javax.sdp;

import java.io.Serializable;

/**
 * Project copy of the JAIN SDP MediaDescription of the served jar
 * (javax.sip:android-jain-sip-ri), which it shadows on the class path. Kept minimal: only the
 * members called through this interface, plus the GB/T 28181 "y=" line (getSsrc) the jar lacks.
 */
public interface MediaDescription extends Serializable, Cloneable {

    Media getMedia();

    String getAttribute(String name) throws SdpParseException;

    /**
     * @return the "y=" line of this media description, or null
     */
    Ssrc getSsrc();
}
