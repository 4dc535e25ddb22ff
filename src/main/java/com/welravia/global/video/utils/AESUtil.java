/*
 * Encrypts strings to Base64 text and decrypts them back with AES. A new Cipher and key are built
 * on every call, so no state is shared between calls.
 */
package com.welravia.global.video.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的密码和对象的加解密: AES/ECB/PKCS5Padding, 密钥为调用方传入字符串的 UTF-8 字节,
 * 密文为 Base64(NO_WRAP) 文本。
 */
public class AESUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encryptAes(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        // PKCS5 padding rounds output up to whole 16-byte blocks. Five bytes of text become 16
        // bytes (24 Base64 characters), and exactly 16 bytes become 32 (44 characters).
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptAes(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        // After Base64 decoding, the input must be a multiple of 16 bytes, otherwise doFinal
        // throws.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    // 密钥取调用方字符串的 UTF-8 字节, 补零或截断为 16 字节 (AES-128)
    static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
