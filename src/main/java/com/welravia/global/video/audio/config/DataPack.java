package com.welravia.global.video.audio.config;

/**
 * One unit passed between capture, packing and sending: an encoded audio frame or video NAL unit,
 * or a built RTP packet; key video frames carry their SPS and PPS.
 */
public class DataPack {
    private byte[] pack;
    private int size;
    private int type;
    private int seq;
    private boolean key;
    private byte[] sps;
    private byte[] pps;

    public byte[] getPack() {
        return pack;
    }

    public void setPack(byte[] pack) {
        this.pack = pack;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public byte[] getSps() {
        return sps;
    }

    public void setSps(byte[] sps) {
        this.sps = sps;
    }

    public byte[] getPps() {
        return pps;
    }

    public void setPps(byte[] pps) {
        this.pps = pps;
    }
}
