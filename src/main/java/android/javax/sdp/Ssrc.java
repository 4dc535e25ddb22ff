package android.javax.sdp;

/**
 * The "y=" line of a GB/T 28181 SDP: the SSRC the media stream is sent with.
 */
public interface Ssrc extends Field {

    String getValue() throws SdpParseException;

    void setValue(String value) throws SdpException;
}
