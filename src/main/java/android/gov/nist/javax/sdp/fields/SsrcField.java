/*
 * Holds an SDP "y=" line as one opaque SSRC string and writes it back as the prefix, that string
 * and CRLF. setValue is the checked entry point and rejects null. setSsrcString stores whatever it
 * is given. getValue returns the stored string.
 */
package android.gov.nist.javax.sdp.fields;

import android.javax.sdp.SdpException;
import android.javax.sdp.SdpParseException;
import android.javax.sdp.Ssrc;

public class SsrcField extends SDPField implements Ssrc {

    protected String ssrcString;

    public SsrcField() {
        super("y=");
    }

    public String getSsrcString() {
        return ssrcString;
    }

    public void setSsrcString(String ssrc) {
        this.ssrcString = ssrc;
    }

    @Override
    public String getValue() throws SdpParseException {
        return getSsrcString();
    }

    @Override
    public void setValue(String value) throws SdpException {
        if (value == null) {
            throw new SdpException("The value is  null");
        } else {
            setSsrcString(value);
        }
    }

    /**
     * Return a string encoded in canonical form
     *
     * @return a String representing this object.
     */
    @Override
    public String encode() {
        String encodeStr = this.fieldName;
        // The string is appended right after the prefix, with no separator.
        encodeStr += ssrcString;
        encodeStr += "\r\n";
        return encodeStr;
    }
}
