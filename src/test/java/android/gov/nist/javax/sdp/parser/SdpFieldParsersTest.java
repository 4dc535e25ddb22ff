/*
 * Tests the parsers for the y= (SSRC) and f= (media parameter) lines, which are not part of plain
 * RFC 4566. They cover parsing, re-encoding, rejection of bad f= lines and the full announce
 * parser on an offer.
 */
package android.gov.nist.javax.sdp.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.gov.nist.javax.sdp.MediaDescriptionImpl;
import android.gov.nist.javax.sdp.SessionDescriptionImpl;
import android.gov.nist.javax.sdp.fields.MediaParameterField;
import android.gov.nist.javax.sdp.fields.SsrcField;

import org.junit.Test;

import java.text.ParseException;

public class SdpFieldParsersTest {

    private static final String SDP = "v=0\r\n"
            + "o=34020000001320000001 0 0 IN IP4 127.0.0.1\r\n"
            + "s=Talk\r\n"
            + "c=IN IP4 127.0.0.1\r\n"
            + "t=0 0\r\n"
            + "m=audio 30000 RTP/AVP 8\r\n"
            + "a=rtpmap:8 PCMA/8000\r\n"
            + "a=sendonly\r\n"
            + "y=0100000001\r\n"
            + "f=v/2/5/25/1/2048a/1/8/1\r\n";

    /**
     * Returns the first line of SDP that starts with type, with CRLF restored because the field
     * parsers expect a terminated line.
     */
    private static String line(char type) {
        for (String l : SDP.split("\r\n")) {
            if (l.charAt(0) == type) {
                return l + "\r\n";
            }
        }
        throw new AssertionError("no " + type + "= line");
    }

    @Test
    public void ssrcAndMediaParametersOfAnSdpAreKept() throws Exception {
        SsrcField ssrc = (SsrcField) new SsrcFieldParser(line('y')).parse();
        assertEquals("0100000001", ssrc.getValue());
        assertEquals("y=0100000001\r\n", ssrc.encode());

        // Traced from f=v/2/5/25/1/2048a/1/8/1, the fields give video 2 as H.264, 5 as 720P, 25
        // fps, 1 as CBR and 2048 kbps; audio gives 1 as G.711, rate 8 and 1 as 8kHz.
        MediaParameterField f = (MediaParameterField) new MediaParameterFieldParser(line('f')).parse();
        assertEquals(2, f.getVideoEncodeFormat());
        assertEquals("H.264", f.getVideoEncodeFormatDesc());
        assertEquals("720P", f.getVideoResolutionDesc());
        assertEquals(25, f.getVideoFrameRate());
        assertEquals("CBR", f.getVideoBitRateTypeDesc());
        assertEquals("2048kbps", f.getVideoBitRateDesc());
        assertEquals("G.711", f.getAudioEncodeFormatDesc());
        assertEquals(8, f.getAudioBitRate());
        assertEquals("8kHz", f.getAudioSampleRateDesc());
        // encode must rebuild the exact input line.
        assertEquals(line('f'), f.encode());
    }

    @Test
    public void malformedMediaParameterLinesAreRefused() {
        // Each line differs from the valid one in one field: video format 9, frame rate 100, and a
        // non-numeric audio sample rate.
        for (String bad : new String[]{"f=v/9/5/25/1/2048a/1/8/1\r\n",
                "f=v/2/5/100/1/2048a/1/8/1\r\n", "f=v/2/5/25/1/2048a/1/8/x\r\n"}) {
            try {
                new MediaParameterFieldParser(bad).parse();
                fail("accepted " + bad);
            } catch (ParseException expected) {
                // refused
            }
        }
    }

    @Test
    public void offerWhoseMediaParametersHaveNoAudioPartKeepsItsSsrc() throws Exception {
        // The replacement leaves f=v/2/5/25/1/2048 with no audio part, and the media description
        // must still carry the y= SSRC.
        SessionDescriptionImpl sdp = new SDPAnnounceParser(SDP.replace("2048a/1/8/1", "2048")).parse();
        MediaDescriptionImpl media = (MediaDescriptionImpl) sdp.getMediaDescriptions(false).get(0);
        assertEquals("0100000001", media.getSsrc().getValue());
    }

    @Test(expected = ParseException.class)
    public void ssrcLineWithoutItsTypeIsRefused() throws Exception {
        // The type letter is x rather than y, so parsing must throw.
        new SsrcFieldParser("x=0100000001\r\n").parse();
    }
}
