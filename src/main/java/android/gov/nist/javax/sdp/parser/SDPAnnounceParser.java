package android.gov.nist.javax.sdp.parser;

import android.gov.nist.javax.sdp.MediaDescriptionImpl;
import android.gov.nist.javax.sdp.SessionDescriptionImpl;
import android.javax.sdp.SdpException;

import java.text.ParseException;
import java.util.Vector;

/**
 * Project copy of the served jar's SDPAnnounceParser (javax.sip:android-jain-sip-ri), which it
 * shadows on the class path. Kept minimal: it parses each line of an SDP text into the session
 * description, and the GB/T 28181 "y=" and "f=" lines, which the jar's ParserFactory does not
 * know, into the media description they follow (dropped before any "m=" line).
 */
public class SDPAnnounceParser {
    protected Vector<String> sdpMessage = new Vector<>();

    public SDPAnnounceParser(String message) {
        for (String line : message.trim().split("\r\n|\n|\r")) {
            if (!line.trim().isEmpty()) {
                sdpMessage.add(line);
            }
        }
    }

    public SessionDescriptionImpl parse() throws ParseException {
        SessionDescriptionImpl retval = new SessionDescriptionImpl();
        for (String line : sdpMessage) {
            if (line.startsWith("y=") || line.startsWith("f=")) {
                MediaDescriptionImpl media = lastMediaDescription(retval);
                if (media != null && line.startsWith("y=")) {
                    media.setSsrcField(new SsrcFieldParser(line).ssrcField());
                } else if (media != null) {
                    media.setMediaParameterField(new MediaParameterFieldParser(line).mediaParameterField());
                }
            } else {
                retval.addField(ParserFactory.createParser(line).parse());
            }
        }
        return retval;
    }

    private static MediaDescriptionImpl lastMediaDescription(SessionDescriptionImpl description) {
        try {
            Vector media = description.getMediaDescriptions(false);
            return media == null || media.isEmpty() ? null : (MediaDescriptionImpl) media.lastElement();
        } catch (SdpException e) {
            return null;
        }
    }
}
