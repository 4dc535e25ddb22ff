/*
 * Holds one SDP media section as separate field objects (the m=, i=, c= and k= lines, lists of b=
 * and a= lines, and the GB/T 28181 y= (SSRC) and f= (media parameter) lines) and writes them back
 * out as text. Setters and add methods fill the fields, and the SDP parser attaches y= and f=
 * through setSsrcField and setMediaParameterField to the section opened by the latest m= line.
 * encode joins every non-null field in SDP order, and toString returns the same text. The two
 * Vectors are shared by reference with whoever calls their getters and setters.
 */
package android.gov.nist.javax.sdp;

import android.gov.nist.javax.sdp.fields.AttributeField;
import android.gov.nist.javax.sdp.fields.BandwidthField;
import android.gov.nist.javax.sdp.fields.ConnectionField;
import android.gov.nist.javax.sdp.fields.InformationField;
import android.gov.nist.javax.sdp.fields.KeyField;
import android.gov.nist.javax.sdp.fields.MediaField;
import android.gov.nist.javax.sdp.fields.MediaParameterField;
import android.gov.nist.javax.sdp.fields.SDPField;
import android.gov.nist.javax.sdp.fields.SsrcField;
import android.javax.sdp.Key;
import android.javax.sdp.Media;
import android.javax.sdp.MediaDescription;
import android.javax.sdp.SdpParseException;
import android.javax.sdp.Ssrc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Project copy of the served jar's MediaDescriptionImpl (javax.sip:android-jain-sip-ri), which it
 * shadows on the class path. Kept minimal: the members the jar's SessionDescriptionImpl and this
 * project call, plus the GB/T 28181 "y=" (SSRC) and "f=" (media parameters) lines of the media
 * section, which SDPAnnounceParser sets.
 */
public class MediaDescriptionImpl implements MediaDescription {
    protected MediaField mediaField;
    protected InformationField informationField;
    protected ConnectionField connectionField;
    /**
     * b= lines in the order added; encode casts each element to SDPField, so anything else stored
     * here fails there with ClassCastException.
     */
    protected Vector bandwidthFields = new Vector();
    protected KeyField keyField;
    protected Vector attributeFields = new Vector();
    /**
     * Null until setSsrcField is called; while null, encode leaves the y= line out.
     */
    protected SsrcField ssrcField;
    protected MediaParameterField mediaParameterField;

    public MediaField getMediaField() {
        return mediaField;
    }

    public void setMediaField(MediaField mediaField) {
        this.mediaField = mediaField;
    }

    /**
     * Casts to MediaField, so a Media of another class throws ClassCastException; setKey does the
     * same with KeyField.
     */
    public void setMedia(Media media) {
        this.mediaField = (MediaField) media;
    }

    @Override
    public Media getMedia() {
        return mediaField;
    }

    public InformationField getInformationField() {
        return informationField;
    }

    public void setInformationField(InformationField informationField) {
        this.informationField = informationField;
    }

    public ConnectionField getConnectionField() {
        return connectionField;
    }

    public void setConnectionField(ConnectionField connectionField) {
        this.connectionField = connectionField;
    }

    /**
     * The create flag is ignored: the live Vector is returned, never a copy, so elements added
     * through it appear in encode.
     */
    public Vector getBandwidths(boolean create) {
        return bandwidthFields;
    }

    public void setBandwidths(Vector bandwidthFields) {
        this.bandwidthFields = bandwidthFields;
    }

    public void addBandwidthField(BandwidthField bandwidthField) {
        bandwidthFields.add(bandwidthField);
    }

    public KeyField getKeyField() {
        return keyField;
    }

    public void setKeyField(KeyField keyField) {
        this.keyField = keyField;
    }

    public void setKey(Key key) {
        this.keyField = (KeyField) key;
    }

    public Vector getAttributeFields() {
        return attributeFields;
    }

    public void setAttributeFields(Vector attributeFields) {
        this.attributeFields = attributeFields;
    }

    public void addAttribute(AttributeField attributeField) {
        attributeFields.add(attributeField);
    }

    /**
     * @return the value of the first "a=" line with this name, or null
     */
    @Override
    public String getAttribute(String name) throws SdpParseException {
        // Scans a= lines in insertion order with a case-sensitive name match; with two a=rtpmap
        // lines the first one's value is returned, and a null name matches nothing.
        for (Object attribute : attributeFields) {
            if (((AttributeField) attribute).getName().equals(name)) {
                return ((AttributeField) attribute).getValue();
            }
        }
        return null;
    }

    @Override
    public Ssrc getSsrc() {
        return ssrcField;
    }

    public void setSsrcField(SsrcField ssrcField) {
        this.ssrcField = ssrcField;
    }

    public void setMediaParameterField(MediaParameterField mediaParameterField) {
        this.mediaParameterField = mediaParameterField;
    }

    /**
     * The media section's lines in SDP order, "y=" and "f=" last.
     */
    public String encode() {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before addAll; the list
        // may hold nulls, which the loop skips.
        List<Object> fields = new ArrayList<>(Arrays.asList(mediaField, informationField, connectionField));
        fields.addAll(bandwidthFields);
        fields.add(keyField);
        fields.addAll(attributeFields);
        fields.add(ssrcField);
        fields.add(mediaParameterField);
        StringBuilder encoded = new StringBuilder();
        // Field texts are joined with nothing between them, in the order m, i, c, b, k, a, y, f.
        for (Object field : fields) {
            if (field != null) {
                encoded.append(((SDPField) field).encode());
            }
        }
        return encoded.toString();
    }

    @Override
    public String toString() {
        return encode();
    }
}
