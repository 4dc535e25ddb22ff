/*
 * Parses a "y=" line into an SsrcField. It matches 'y', optional whitespace and '=', then takes
 * the rest of the line as the SSRC value.
 */
package android.gov.nist.javax.sdp.parser;

import android.gov.nist.javax.sdp.fields.SDPField;
import android.gov.nist.javax.sdp.fields.SsrcField;

import java.text.ParseException;

public class SsrcFieldParser extends SDPParser {

    /**
     * ssrcField = "y" "=" ssrc the ssrcString cannot be null!
     */
    public SsrcField ssrcField() throws ParseException {
        try {
            this.lexer.match('y');
            this.lexer.SPorHT();
            this.lexer.match('=');
            this.lexer.SPorHT();
            SsrcField ssrcField = new SsrcField();
            String rest = this.lexer.getRest();
            // A null rest becomes an empty string, so setValue's null check never fires from here.
            // Any exception in the steps above surfaces as the lexer's ParseException.
            ssrcField.setValue(rest == null ? "" : rest.trim());
            return ssrcField;
        } catch (Exception ex) {
            throw this.lexer.createParseException();
        }
    }

    /**
     * Default SDPParser Constructor.
     */
    public SsrcFieldParser(String ssrcString) {
        this.lexer = new Lexer("charLexer", ssrcString);
    }

    @Override
    public SDPField parse() throws ParseException {
        return this.ssrcField();
    }

}
