package com.welravia.global.video.audio.utils;

/**
 * G.711 A-law (ITU-T G.711): one byte per 16-bit linear sample.
 */
public class G711Code {

    /**
     * Encodes len samples of in into out.
     */
    public static void G711aEncoder(short[] in, byte[] out, int len) {
        for (int i = 0; i < len; i++) {
            out[i] = linearToALaw(in[i]);
        }
    }

    /**
     * Decodes len bytes of in into out.
     */
    public static void G711aDecoder(short[] out, byte[] in, int len) {
        for (int i = 0; i < len; i++) {
            out[i] = aLawToLinear(in[i]);
        }
    }

    private static byte linearToALaw(short sample) {
        // 13-bit magnitude; the sign goes to bit 7, and even bits are inverted (mask 0x55).
        int value = sample >> 3;
        int mask = 0xD5;
        if (value < 0) {
            mask = 0x55;
            value = -value - 1;
        }
        int segment = 0;
        while (segment < 8 && value >= (0x20 << segment)) {
            segment++;
        }
        if (segment == 8) {
            return (byte) (0x7F ^ mask);
        }
        int mantissa = (segment < 2 ? value >> 1 : value >> segment) & 0x0F;
        return (byte) (((segment << 4) | mantissa) ^ mask);
    }

    private static short aLawToLinear(byte code) {
        int value = (code ^ 0x55) & 0xFF;
        int segment = (value & 0x70) >> 4;
        int linear = ((value & 0x0F) << 4) + 8;
        if (segment > 0) {
            linear = (linear + 0x100) << (segment - 1);
        }
        return (short) ((value & 0x80) != 0 ? linear : -linear);
    }
}
