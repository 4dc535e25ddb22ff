/*
 * Carries the settings that AudioProcessConsumer and AudioSendConsumer read when they are built:
 * server address and port, send protocol, the ssrc text, the offset each frame is sent from, and
 * the rtpmap mode. The three constructors set the same five values and differ only in which
 * default they override. The second sets the audio type, the third sets rtpmap, and otherwise
 * rtpmap stays "PS" and the audio type stays Constant.TypeAudio.
 */
package com.welravia.global.video.audio.config;

import java.io.Serializable;

public class FFcsAudioConfig implements Serializable {

    private String ip;

    private Integer port;

    /**
     * Decimal text; AudioProcessConsumer parses it with Long.valueOf and writes its low 32 bits
     * into every RTP header.
     */
    private String ssrc;

    /**
     * Offset that AudioSendConsumer starts sending from inside each frame; 4 skips the '$' framing
     * prefix, so the server gets each frame from its RTP header on.
     */
    private Integer startIndex;

    // 发送协议
    private String Protocol;

    private int AudioType = Constant.TypeAudio;

    /**
     * Only the exact value "PS" makes audio packets carry PS headers; any other value sends raw
     * audio right behind the RTP header.
     */
    private String rtpmap = "PS";

    private String mediaType;

    private String sessionName;

    public FFcsAudioConfig(String ip, Integer port, String ssrc, Integer startIndex, String protocol) {
        this.ip = ip;
        this.port = port;
        this.ssrc = ssrc;
        this.startIndex = startIndex;
        this.Protocol = protocol;
        this.AudioType = Constant.TypeAudio;
    }

    public FFcsAudioConfig(String ip, Integer port, String ssrc, Integer startIndex, String protocol, int audioType) {
        this.ip = ip;
        this.port = port;
        this.ssrc = ssrc;
        this.startIndex = startIndex;
        this.Protocol = protocol;
        this.AudioType = audioType;
    }

    /**
     * The only constructor that replaces the default rtpmap.
     */
    public FFcsAudioConfig(String ip, Integer port, String ssrc, Integer startIndex, String protocol, String rtmap) {
        this.ip = ip;
        this.port = port;
        this.ssrc = ssrc;
        this.startIndex = startIndex;
        this.Protocol = protocol;
        this.AudioType = Constant.TypeAudio;
        this.rtpmap = rtmap;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getSsrc() {
        return ssrc;
    }

    public void setSsrc(String ssrc) {
        this.ssrc = ssrc;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String protocol) {
        Protocol = protocol;
    }

    public int getAudioType() {
        return AudioType;
    }

    public void setAudioType(int audioType) {
        AudioType = audioType;
    }

    public String getRtpmap() {
        return rtpmap;
    }

    public void setRtpmap(String rtpmap) {
        this.rtpmap = rtpmap;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
