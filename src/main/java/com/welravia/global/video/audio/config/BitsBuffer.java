/*
 * Bit cursor: bits_write sets bits in p_data[i_data] at the i_mask bit.
 */
package com.welravia.global.video.audio.config;

public class BitsBuffer {
    public int i_size;
    public int i_data;
    public int i_mask;
    public byte[] p_data;
}
