/*
 * Declares a GB/T 28181 f= line as an SDP Field with eight items, five video and three audio, each
 * readable both as an int and as text. Getters declare SdpParseException and setters SdpException,
 * so callers must handle both.
 */
package android.javax.sdp;

/**
 * The "f=" media parameter line of a GB/T 28181 SDP: video encoding, resolution, frame rate,
 * bit-rate mode and bit rate, and audio encoding, bit rate and sampling rate.
 */
public interface MediaParameter extends Field {

    /**
     * Numeric forms of the eight items: video encoding, resolution, bit-rate mode, bit rate and
     * frame rate, then audio encoding, bit rate and sampling rate.
     */
    int getVideoEncodeFormat() throws SdpParseException;
    int getVideoResolution() throws SdpParseException;
    int getVideoBitRateType() throws SdpParseException;
    int getVideoBitRate() throws SdpParseException;
    int getVideoFrameRate() throws SdpParseException;
    int getAudioEncodeFormat() throws SdpParseException;
    int getAudioBitRate() throws SdpParseException;
    int getAudioSampleRate() throws SdpParseException;
    /**
     * The same eight items as text.
     */
    String getVideoEncodeFormatDesc() throws SdpParseException;
    String getVideoResolutionDesc() throws SdpParseException;
    String getVideoBitRateTypeDesc() throws SdpParseException;
    String getVideoBitRateDesc() throws SdpParseException;
    String getVideoFrameRateDesc() throws SdpParseException;
    String getAudioEncodeFormatDesc() throws SdpParseException;
    String getAudioBitRateDesc() throws SdpParseException;
    String getAudioSampleRateDesc() throws SdpParseException;
    /**
     * Coded items can be set from text or from an int; frame rate and video bit rate have int
     * setters only.
     */
    void setVideoEncodeFormat(String encodeType) throws SdpException;
    void setVideoEncodeFormat(int encodeIndex) throws SdpException;
    void setVideoResolution(String resolution) throws SdpException;
    void setVideoResolution(int resolutionIndex) throws SdpException;
    void setVideoFrameRate(int vFrameRate) throws SdpException;
    void setVideoBitRateType(String bitRateType) throws SdpException;
    void setVideoBitRateType(int bitRateTypeIndex) throws SdpException;
    void setVideoBitRate(int vBitRate) throws SdpException;
    void setAudioEncodeFormat(String encodeType) throws SdpException;
    void setAudioBitRate(String bitRate) throws SdpException;
    void setAudioSampleRate(String sampleRate) throws SdpException;
    void setAudioEncodeFormat(int encodeIndex) throws SdpException;
    void setAudioBitRate(int bitRateIndex) throws SdpException;
    void setAudioSampleRate(int sampleRateIndex) throws SdpException;
}
