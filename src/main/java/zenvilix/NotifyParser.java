/*
 * Turns an XML notify body into a CallRecord and converts a dotted version string to an integer.
 * parseNotify walks the document with a pull parser and copies the text of each recognised element
 * into the record through one setter. It stops at the first closing Notify tag or at the end of
 * the document.
 */
package zenvilix;

import android.graphics.Color;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NotifyParser {

    /**
     * XML parse errors are printed and null is returned; number parsing
     * errors are not caught and propagate.
     */
    public static CallRecord parseNotify(String body) {
        // The record is created before parsing, so fields whose elements are absent keep whatever
        // defaults CallRecord gives them.
        CallRecord msg = new CallRecord();
        XmlPullParser pullParser = null;
        try {
            pullParser = XmlPullParserFactory.newInstance().newPullParser();
            pullParser.setInput(new StringReader(body));
            int type = pullParser.getEventType();
            // The label lets the END_TAG case leave the whole loop rather than only the switch.
            out:
            while (type != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text and document events; the constant-first equals
                // calls keep those events from throwing.
                String tag = pullParser.getName();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("CmdType".equals(tag)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the following next() moves past that element.
                            String text = pullParser.nextText();
                            msg.setCallId(text);
                        } else if ("SN".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setCallerNumber(text);
                        } else if ("DeviceId".equals(tag) || "DeviceID".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setServerAddress(text);
                        } else if ("TargetID".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setCalleeNumber(text);
                        } else if ("SourceID".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setDeviceId(text);
                        } else if ("id".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setUserName(text);
                        } else if ("top".equals(tag)) {
                            String text = pullParser.nextText();
                            // Parsed with Double.parseDouble, so "12.5" gives 12.5; text that is
                            // not a number throws out of the method.
                            msg.setStartTime(Double.parseDouble(text));
                        } else if ("left".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setEndTime(Double.parseDouble(text));
                        } else if ("bottom".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setJitter(Double.parseDouble(text));
                        } else if ("right".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setPacketLoss(Double.parseDouble(text));
                        } else if ("size".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setRemotePort(Integer.valueOf(text).intValue());
                        } else if ("thickness".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setRetryCount(Integer.valueOf(text).intValue());
                        } else if ("color".equals(tag)) {
                            String text = pullParser.nextText();
                            // Expects three slash-separated decimal channels, so "255/0/128"
                            // stores Color.rgb(255, 0, 128) as one packed int. With fewer than
                            // three parts, ArrayIndexOutOfBoundsException propagates.
                            String[] args = text.split("/");
                            msg.setLocalPort(Color.rgb(Integer.valueOf(args[0]).intValue(), Integer.valueOf(
                                  args[1]).intValue(), Integer.valueOf(args[2]).intValue()));
                        } else if ("Message".equals(tag)) {
                            String text = pullParser.nextText();
                            msg.setRealm(text);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Notify".equals(tag)) {
                            // Elements after the first closing Notify tag are never read.
                            break out;
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Drops the first dot and parses the rest as one integer, so "1.2" gives 12 and "2.10" gives
     * 210. A string with no dot makes substring(0, -1) throw, and a second dot leaves text that
     * parseInt rejects.
     */
    public static int parseVersion(String version) {
        String hv = version.substring(0, version.indexOf("."));
        String lv = version.substring(version.indexOf(".") + 1);
        return Integer.parseInt(hv + lv);
    }
}
