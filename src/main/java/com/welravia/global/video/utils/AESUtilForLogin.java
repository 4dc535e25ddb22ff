/*
 * Encryption-only twin of AESUtil, using the same transformation, key derivation and Base64 flag.
 * Its output can therefore be decrypted by AESUtil.decryptAes with the same key.
 */
package com.welravia.global.video.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 发给平台的密码和登录参数的加密: AES/ECB/PKCS5Padding, 密钥为调用方传入字符串的 UTF-8 字节,
 * 密文为 Base64(NO_WRAP) 文本, 平台用同一密钥解密。
 */
public class AESUtilForLogin {

    /**
     * A new Cipher per call leaves nothing shared between concurrent callers.
     */
    public static String encryptAes(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    // 密钥取调用方字符串的 UTF-8 字节, 补零或截断为 16 字节 (AES-128)
    static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
