/*
 * Holds the media parameters of an SDP "f=" line and writes them back out as text. The video
 * encode format, resolution and bit-rate mode, and the three audio values, are constant objects
 * that start at NONE. Each can be set either from a description string or from a numeric index.
 * Frame rate and video bit rate are plain ints, with -1 meaning unset. Getters report an unset
 * value as 0 or an empty string. encode() emits indexes in the slash-separated order that
 * MediaParameterFieldParser reads back.
 */
package android.gov.nist.javax.sdp.fields;

import android.javax.sdp.AudioBitRate;
import android.javax.sdp.AudioEncodeFormat;
import android.javax.sdp.AudioSamplingRate;
import android.javax.sdp.MediaParameter;
import android.javax.sdp.SdpException;
import android.javax.sdp.SdpParseException;
import android.javax.sdp.VideoBitRateMode;
import android.javax.sdp.VideoEncodeFormat;
import android.javax.sdp.VideoResolution;

public class MediaParameterField extends SDPField implements MediaParameter {

    /**
     * A NONE default means the item is absent, and encode() then writes an empty slot for it.
     */
    protected VideoEncodeFormat vEncode = VideoEncodeFormat.NONE;
    protected VideoResolution vResolution = VideoResolution.NONE;
    protected VideoBitRateMode vBitRateType = VideoBitRateMode.NONE;
    /**
     * -1 marks an unset value; the setters never store a negative number, so -1 can only come from
     * these initializers.
     */
    protected int vBitRate = -1;
    protected int vFrameRate = -1;

    /**
     * Audio items follow the same NONE-means-absent rule as the video constants.
     */
    protected AudioBitRate aBitRate = AudioBitRate.NONE;
    protected AudioEncodeFormat aEncode = AudioEncodeFormat.NONE;
    protected AudioSamplingRate aSampleRate = AudioSamplingRate.NONE;

    public MediaParameterField() {
        super("f=");
    }

    @Override
    public int getVideoEncodeFormat() throws SdpParseException {
        // Returns the index of the current constant, so an item that was never set yields the
        // index of NONE.
        return vEncode.getIndex();
    }

    @Override
    public int getVideoResolution() throws SdpParseException {
        return vResolution.getIndex();
    }

    @Override
    public int getVideoBitRateType() throws SdpParseException {
        return vBitRateType.getIndex();
    }

    @Override
    public int getVideoBitRate() throws SdpParseException {
        // An unset rate of -1 is reported as 0, so this getter cannot tell unset apart from an
        // explicit 0; getVideoBitRateDesc returns an empty string when unset.
        if (vBitRate < 0) {
            return 0;
        }
        return vBitRate;
    }

    @Override
    public int getVideoFrameRate() throws SdpParseException {
        // As with the bit rate, -1 becomes 0 here, and the Desc getter returns an empty string
        // instead.
        if (vFrameRate < 0) {
            return 0;
        }
        return vFrameRate;
    }

    @Override
    public int getAudioEncodeFormat() throws SdpParseException {
        return aEncode.getIndex();
    }

    @Override
    public int getAudioBitRate() throws SdpParseException {
        return aBitRate.getIndex();
    }

    @Override
    public int getAudioSampleRate() throws SdpParseException {
        return aSampleRate.getIndex();
    }

    @Override
    public String getVideoEncodeFormatDesc() throws SdpParseException {
        return vEncode.getDesc();
    }

    @Override
    public String getVideoResolutionDesc() throws SdpParseException {
        return vResolution.getDesc();
    }

    @Override
    public String getVideoBitRateTypeDesc() throws SdpParseException {
        return vBitRateType.getDesc();
    }

    @Override
    public String getVideoBitRateDesc() throws SdpParseException {
        if (vBitRate < 0) {
            return "";
        }
        // The unit is appended with no space, for example 384 gives 384kbps.
        return new StringBuffer().append(vBitRate).append("kbps").toString();
    }

    @Override
    public String getVideoFrameRateDesc() throws SdpParseException {
        if (vFrameRate < 0) {
            return "";
        }
        // Unlike the bit rate, the frame-rate description carries no unit, so 30 gives 30.
        return Integer.toString(vFrameRate);
    }

    @Override
    public String getAudioEncodeFormatDesc() throws SdpParseException {
        return aEncode.getDesc();
    }

    @Override
    public String getAudioBitRateDesc() throws SdpParseException {
        return aBitRate.getDesc();
    }

    @Override
    public String getAudioSampleRateDesc() throws SdpParseException {
        return aSampleRate.getDesc();
    }

    @Override
    public void setVideoEncodeFormat(String encodeType) throws SdpException {
        // An IllegalArgumentException from the lookup is rethrown as SdpException naming the
        // rejected input; the assignment never happens, so the old value stays.
        try {
            vEncode = VideoEncodeFormat.fromDesc(encodeType);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Video Encode Format: "+ encodeType);
        }
    }

    @Override
    public void setVideoEncodeFormat(int encodeIndex) throws SdpException {
        try {
            vEncode = VideoEncodeFormat.fromIndex(encodeIndex);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Video Encode Format: "+ encodeIndex);
        }
    }

    @Override
    public void setVideoResolution(String resolution) throws SdpException {
        try {
            vResolution = VideoResolution.fromDesc(resolution);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Video Resolution: "+ resolution);
        }
    }

    @Override
    public void setVideoResolution(int resolutionIndex) throws SdpException {
        try {
            vResolution = VideoResolution.fromIndex(resolutionIndex);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Video Resolution: "+ resolutionIndex);
        }
    }

    @Override
    public void setVideoFrameRate(int vFrameRate) throws SdpException {
        // Accepts 0 through 99 inclusive: 30 is stored, while 100 or -2 throws and leaves the
        // previous value in place.
        if (vFrameRate > -1 && vFrameRate <= 99) {
            this.vFrameRate = vFrameRate;
        } else {
            throw new SdpException("Video FrameRate Out of Range(0~99).");
        }
    }

    @Override
    public void setVideoBitRateType(String bitRateType) throws SdpException {
        try {
            vBitRateType = VideoBitRateMode.fromDesc(bitRateType);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Video BitRate Mode: "+ bitRateType);
        }
    }

    @Override
    public void setVideoBitRateType(int bitRateTypeIndex) throws SdpException {
        try {
            vBitRateType = VideoBitRateMode.fromIndex(bitRateTypeIndex);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Video BitRate Mode: "+ bitRateTypeIndex);
        }
    }

    @Override
    public void setVideoBitRate(int vBitRate) throws SdpException {
        // Accepts 0 through 100000 kbps inclusive, the same range the parser's grammar gives for
        // the video bit rate.
        if (vBitRate > -1 && vBitRate <= 100000) {
            this.vBitRate = vBitRate;
        } else {
            throw new SdpException("Video BitRate Out of Range(0~100000).");
        }
    }

    /**
     * The audio setters, by string or by index, use the same lookup-and-rewrap pattern as the
     * video ones.
     */
    @Override
    public void setAudioEncodeFormat(String encodeType) throws SdpException {
        try {
            aEncode = AudioEncodeFormat.fromDesc(encodeType);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Audio Encode Format: "+ encodeType);
        }
    }

    @Override
    public void setAudioBitRate(String bitRate) throws SdpException {
        try {
            aBitRate = AudioBitRate.fromDesc(bitRate);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Audio BitRate: "+ bitRate);
        }
    }

    @Override
    public void setAudioSampleRate(String sampleRate) throws SdpException {
        try {
            aSampleRate = AudioSamplingRate.fromDesc(sampleRate);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Audio Sampling Rate: "+ sampleRate);
        }
    }

    @Override
    public void setAudioEncodeFormat(int encodeIndex) throws SdpException {
        try {
            aEncode = AudioEncodeFormat.fromIndex(encodeIndex);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Audio Encode Format: "+ encodeIndex);
        }
    }

    @Override
    public void setAudioBitRate(int bitRateIndex) throws SdpException {
        try {
            aBitRate = AudioBitRate.fromIndex(bitRateIndex);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Audio BitRate: "+ bitRateIndex);
        }
    }

    @Override
    public void setAudioSampleRate(int sampleRateIndex) throws SdpException {
        try {
            aSampleRate = AudioSamplingRate.fromIndex(sampleRateIndex);
        } catch (IllegalArgumentException e) {
            throw new SdpException("Wrong Audio Sampling Rate: "+ sampleRateIndex);
        }
    }

    @Override
    public String encode() {
        // With every item unset, the output is f=v/////a/// followed by CRLF; each set item puts
        // its index or number before the slash of its slot.
        String encodeStr = this.fieldName;
        encodeStr += "v/";

        if (vEncode == VideoEncodeFormat.NONE) {
            encodeStr += "/";
        } else {
            encodeStr += vEncode.getIndex()+"/";
        }

        if (vResolution == VideoResolution.NONE) {
            encodeStr += "/";
        } else {
            encodeStr += vResolution.getIndex()+"/";
        }

        if (vFrameRate > -1) {
            encodeStr += vFrameRate+"/";
        } else {
            encodeStr += "/";
        }

        if (vBitRateType == VideoBitRateMode.NONE) {
            encodeStr += "/";
        } else {
            encodeStr += vBitRateType.getIndex()+"/";
        }
        // No slash follows the bit rate, so the audio part starts right after it, as in 500a/. The
        // parser splits video from audio at the first "a".
        if (vBitRate > -1) {
            encodeStr += vBitRate;
        }

        encodeStr += "a/";

        if (aEncode == AudioEncodeFormat.NONE) {
            encodeStr += "/";
        } else {
            encodeStr += aEncode.getIndex()+"/";
        }
        if (aBitRate == AudioBitRate.NONE) {
            encodeStr += "/";
        } else {
            encodeStr += aBitRate.getIndex()+"/";
        }
        // The last audio slot has no trailing slash, so an unset sample rate leaves the line
        // ending in a slash before CRLF.
        if (aSampleRate != AudioSamplingRate.NONE) {
            encodeStr += aSampleRate.getIndex();
        }
        encodeStr += "\r\n";
        return encodeStr;
    }

    @Override
    public Object clone() {
        // Every field is an int or a constant object compared by identity, so nothing is copied
        // separately after super.clone().
        MediaParameterField retval = (MediaParameterField) super.clone();
        return retval;
    }


}
