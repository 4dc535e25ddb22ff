package com.welravia.global.video.audio.utils;

/**
 * Turns PCM bytes into 16-bit samples for the file audio source, as ByteUtils does.
 */
public class BytesTransUtil {
    private static final BytesTransUtil instance = new BytesTransUtil();

    public static BytesTransUtil getInstance() {
        return instance;
    }

    public short[] Bytes2Shorts(byte[] buf) {
        return ByteUtils.Bytes2Shorts(buf);
    }
}
