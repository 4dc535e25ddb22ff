/*
 * Stateless static helpers for byte-level packet work. They turn bytes into hex or binary text,
 * strip an RTP header, and classify a type byte as audio or video by its value range. They also
 * read 16-bit values, merge arrays, build two small fixed-layout packets, and convert between
 * bytes, shorts and ints. getShort and Bytes2Shorts follow the CPU's native byte order through
 * testCPU, while AudioLength reads the high byte first and IntToByteArray writes the low byte
 * first.
 */
package com.welravia.global.video.audio.utils;

import java.nio.ByteOrder;
import java.util.Arrays;

public class ByteUtils {


    /**
     * byte[]转换成十六进制的字符串
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null, not an empty string, for null or empty input.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking gives the unsigned value 0..255. Single-digit results are zero-padded, so
            // each byte always yields exactly two lowercase hex digits; for example, 0x0A becomes
            // "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    //字节转换成十六进制
    public static String byteToHex(byte b) {
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex;
    }


    /**
     * 将 RTP For H264 去掉头部信息 根据X位的信息判断是否有扩展位字节 如果有则去掉
     *
     * @param src 经过tcp去掉FourBody 切割的消息 body部分的 byte[]
     */
    public static byte[] RtpMoveHead(byte[] src) {
        // Returns an empty array whenever the input is too short for the header it claims to have;
        // it never returns null.
        if (src == null || src.length < 12) {
            return new byte[0];
        }
        int index = 12;
        // Bit 0x10 of the first byte marks an extension. Bytes 14-15 hold the extension length in
        // 4-byte words, and one more word is added for the extension's own header. For example,
        // extLength 2 gives index 12 + 3*4 = 24.
        if ((src[0] & 0x10) > 0) {
            if (src.length < 16) {
                return new byte[0];
            }
            int extLength = ((src[14] & 0xFF) << 8) | (src[15] & 0xFF);
            index = 12 + (extLength + 1) * 4;
            if (index > src.length) {
                return new byte[0];
            }
        }
        byte[] res = Arrays.copyOfRange(src, index, src.length);
        return res;
    }


    /**
     * 根据第一个字节判断是否为视频类型
     */
    public static Boolean isVideo(byte paraByte) {
        // The hex round trip equals the unsigned byte value, so this is true for 0xE0 through
        // 0xEF.
        int typeNum = Integer.parseInt(ByteUtils.byteToHex(paraByte), 16);
        if (typeNum >= 224 && typeNum <= 239) {
            return true;
        }
        return false;
    }


    /**
     * 根据第一个字节判断是否为音频类型
     */
    public static Boolean isAudio(byte paraByte) {
        // True for unsigned values 0xC0 through 0xDF.
        int typeNum = Integer.parseInt(ByteUtils.byteToHex(paraByte), 16);
        if (typeNum >= 192 && typeNum <= 223) {
            return true;
        }
        return false;
    }

    /**
     * 将两个字节按高位在前解析为长度
     */
    public static int AudioLength(byte paraByteOne, byte paraByteTwo) {
        // Reads two bytes as an unsigned 16-bit value, high byte first; for example, 0x01, 0x02
        // gives 258.
        return Integer.parseInt(ByteUtils.byteToHex(paraByteOne) + ByteUtils.byteToHex(paraByteTwo), 16);
    }


    /**
     * 合并两个byte[]数组
     */
    public static byte[] ByteMerge(byte[] byte_1, byte[] byte_2) {
        // The bytes of byte_1 come first, then those of byte_2. A null argument throws
        // NullPointerException.
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }


    /**
     * 将byte转成二进制
     */
    public static String byteToStr(byte b) {
        String result = "";
        byte tempB = b;
        int time = 8;
        // Builds the bits from least to most significant by prepending each remainder; for
        // example, 5 becomes "00000101".
        for (int tempI = 0; tempI < time; tempI++) {
            result = tempB % 2 + result;
            tempB >>= 1;
        }
        return result;
    }

    /**
     * 将byte转成二进制
     */
    public static String byteToStr2(byte b) {
        // Adding 0x100 forces a nine-digit binary string, so leading zeros survive, and substring
        // drops the extra leading 1. For example, 0x05 becomes "100000101" and then "00000101".
        String binaryStr = Integer.toBinaryString((b & 0xFF) + 0x100);
        String result = binaryStr.substring(1);
        return result;
    }


    /**
     * 客户端向服务器 发送一个字节长度的 创建音频通道的确认
     */
    public static byte[] createAudioSend(String str) {
        // The 24-byte buffer limits the string to 16 bytes in the platform default charset; a
        // longer string throws ArrayIndexOutOfBoundsException during the copy.
        byte[] result = new byte[24];
        for (int i = 0; i < result.length; i++) {
            result[i] = 0;
        }
        result[0] = 0b100100;
        byte[] bytes = str.getBytes();
        System.arraycopy(bytes, 0, result, 4, bytes.length);
        //后4个字节是 13  10  13 10
        result[4 + bytes.length] = 0b1101;
        result[4 + bytes.length + 1] = 0b1010;
        result[4 + bytes.length + 2] = 0b1101;
        result[4 + bytes.length + 3] = 0b1010;

        //之后到了位置 2 的位置 把长度复制进去
        result[2] = (byte) (((4 + bytes.length) >> 8) & 0xFF);
        result[3] = (byte) ((4 + bytes.length) & 0xFF);
        byte[] result2 = new byte[4 + bytes.length + 4];
        System.arraycopy(result, 0, result2, 0, result2.length);
        return result2;
    }


    /**
     * 创建交互包  24  10
     */
    public static byte[] createTimeAck() {
        // Returns a new array on each call, so a caller may change the result without affecting
        // later calls.
        return new byte[]{0b100100, 0b1010, 0b0, 0b1, 0b1010};
    }


    /**
     * Function : convert byte[] to short[]
     * Params   : byte[] buf        被转换的byte[]对象
     * Return   : short[]           转换之后的short[]对象
     */
    public static short[] Bytes2Shorts(byte[] buf) {
        // Bytes are paired in native order through getShort; an odd trailing byte is ignored.
        short[] shortBuf = new short[buf.length / 2];

        for (int idx = 0; idx < shortBuf.length; idx++) {
            byte[] byteBuf = new byte[2];
            for (int idb = 0; idb < 2; idb++) {
                byteBuf[idb] = buf[idx * 2 + idb];
            }
            shortBuf[idx] = getShort(byteBuf);
        }
        return shortBuf;
    }

    /**
     * Function : convert byte[] to short，default in testCPU()
     * Params   : byte[] b          被转换的byte[]对象
     * Return   : short             转换之后的short对象
     */
    public static short getShort(byte[] b) {
        return getShort(b, testCPU());
    }

    /**
     * Function : 获取当前CPU的字节序
     * Params   : null
     * Return   : boolean   当前CPU的字节，是否为大端模式
     */
    public static boolean testCPU() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Function : byte[]转换为short
     * Params   : b             序列化后的字节数组
     * bBe            是否为大端编码
     * Return   : short
     */
    public static short getShort(byte[] b, boolean bBe) {
        if (b == null) throw new IllegalArgumentException("byte array is null!");
        // Arrays shorter than 2 are accepted: an empty array gives 0, and a single byte gives its
        // unsigned value.
        if (b.length > 2) throw new IllegalArgumentException("byte array size > 2 !");
        short nRet = 0x00;
        // For example, {0x12, 0x34} gives 0x1234 in big-endian mode and 0x3412 in little-endian
        // mode.
        if (bBe)//大端模式高位在前，低位在后。如java的内部存储。
        {
            for (int i = 0; i < b.length; i++) {
                nRet = (short) (nRet << 8);
                nRet |= b[i] & 0xFF;
            }
        } else//小端模式低位在前，高位在后。
        {
            for (int i = b.length - 1; i >= 0; i--) {
                nRet = (short) (nRet << 8);
                nRet |= b[i] & 0xFF;
            }
        }
        return nRet;
    }

    /**
     * 将一个int类型的数值转换为占4个字节的byte数组
     * <p>
     * 本方法适用于（低位在前，高位在后）的顺序
     * <p>
     * 示例：
     * <br/>IntToByteArray(0x20010203) = new byte[] {0x03, 0x02, 0x01, 0x20}
     * <br/>
     *
     * @param value 要转换的int值
     * @return byte数组
     */
    public static byte[] IntToByteArray(int value) {
        byte[] src = new byte[4];
        // The shifts take each byte's bits as they are, so negative values work too; for example,
        // -1 gives four 0xFF bytes.
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[3] = (byte) ((value >> 24) & 0xFF);
        return src;
    }

}
