package android.gov.nist.javax.sdp.parser;

import android.gov.nist.core.Debug;
import android.gov.nist.javax.sdp.fields.MediaParameterField;
import android.gov.nist.javax.sdp.fields.SDPField;

import java.text.ParseException;

/**
 * Parses one "f=" line into a MediaParameterField in the layout that encode writes.
 */
public class MediaParameterFieldParser extends SDPParser {

    /**
     * mediaParameterField = "f" "=" [ video ] [ audio ]
     *
     * video = ("v" "/" [ encodeFormat ] "/" [ resolution ] "/" [ frameRate ] "/" [ bitRateMode ] "/" [ bitRate ])
     *
     * frameRate = 0..99. Integer between 0 and 99 inclusive.
     *
     * bitRate = 0..100000. Unit kbps. Integer between 0 and 100000 inclusive.
     *
     * audio = ("a" "/" [ encodeFormat ] "/" [bitRate ] "/" [ sampleRate ])
     *
     * Format, resolution, mode and rate items other than frameRate and the video
     * bitRate are given as enum indexes.
     */
    public MediaParameterField mediaParameterField() throws ParseException {
        if (Debug.parserDebug) {
            dbg_enter("mediaParameterField");
        }

        try {
            MediaParameterField mediaParameterField = new MediaParameterField();
            this.lexer.match('f');
            this.lexer.SPorHT();
            this.lexer.match('=');
            this.lexer.SPorHT();
            String rest = this.lexer.getRest();

            // An empty line gives a field with every item unset.
            if (rest == null || rest.trim().length()==0) {
                return mediaParameterField;
            }
            rest.indexOf("v");
            // Splits on the first "a", so the video part must not contain that letter. With no
            // "a", the whole line is the video part and the audio part is empty.
            int aId = rest.indexOf("a");
            if (aId < 0) {
                aId = rest.length();
            }

            String vStr = rest.substring(0, aId);
            String aStr = rest.substring(aId);

            // With "v/1/2/30/1/512" the split gives "v","1","2","30","1","512"; empty items from
            // "//" are skipped and stay unset.
            String[] vFields = vStr.split("/");
            for (int i=0; i<vFields.length; i++) {
                String vItem = vFields[i];
                if (vItem == null || vItem.isEmpty()) {
                    continue;
                }
                // index 0 holds the "v" marker
                switch (i) {
                    case 1:
                        // Out-of-range indexes make the setter throw SdpException, which ends the
                        // parse.
                        mediaParameterField.setVideoEncodeFormat(Integer.parseInt(vItem.trim()));
                        break;
                    case 2:
                        mediaParameterField.setVideoResolution(Integer.parseInt(vItem.trim()));
                        break;
                    case 3:
                        // Not trimmed, so a space around the frame rate makes parseInt fail.
                        mediaParameterField.setVideoFrameRate(Integer.parseInt(vItem));
                        break;
                    case 4:
                        mediaParameterField.setVideoBitRateType(Integer.parseInt(vItem.trim()));
                        break;
                    case 5:
                        mediaParameterField.setVideoBitRate(Integer.parseInt(vItem));
                        break;
                }
            }

            String[] aFields = aStr.split("/");
            // Starts at 1 because index 0 holds the "a" marker.
            for (int i=1; i<aFields.length; i++) {
                String aItem = aFields[i];
                if (aItem == null || aItem.isEmpty()) {
                    continue;
                }
                switch (i) {
                    case 1:
                        mediaParameterField.setAudioEncodeFormat(Integer.parseInt(aItem.trim()));
                        break;
                    case 2:
                        mediaParameterField.setAudioBitRate(Integer.parseInt(aItem.trim()));
                        break;
                    case 3:
                        mediaParameterField.setAudioSampleRate(Integer.parseInt(aItem.trim()));
                        break;
                }
            }
            return mediaParameterField;
        } catch (Exception ex) {
            // Every failure, including a bad number or an out-of-range value, is rethrown as a
            // ParseException at the lexer's position.
            ex.printStackTrace();
            throw new ParseException(lexer.getBuffer(), lexer.getPtr());
        } finally {
            // Runs on every exit; unlike the entry call, it is not guarded by Debug.parserDebug.
            dbg_leave("mediaParameterField");
        }
    }

    /**
     * Default SDPParser Constructor.
     */
    public MediaParameterFieldParser(String mediaParameterFieldString) {
        this.lexer = new Lexer("charLexer", mediaParameterFieldString);
    }

    @Override
    public SDPField parse() throws ParseException {
        return this.mediaParameterField();
    }

}
