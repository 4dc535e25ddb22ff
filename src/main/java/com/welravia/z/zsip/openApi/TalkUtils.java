/*
 * Helpers over the SipManager singleton: one shared TalkUtils instance reports registration state
 * and takes the client offline, and a static method turns a string into an uppercase hex MD5
 * digest.
 */
package com.welravia.z.zsip.openApi;

import android.content.Context;
import android.text.TextUtils;

import zenvilix.ClientConfig;
import zenvilix.SipManager;

import java.security.MessageDigest;

public class TalkUtils {
    public static volatile TalkUtils talkUtils = null;

    public ClientConfig sf;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static TalkUtils getTalkUtils() {
        if (talkUtils == null) {
            talkUtils = new TalkUtils();
        }
        return talkUtils;
    }

    /**
     * sip下线
     */
    public void logout(Context context) {
        // initialize(context, 1) runs only while SipManager reports a registration, so calling
        // this while unregistered does nothing.
        if (SipManager.getInstance().isRegistered()) {
            SipManager.getInstance().initialize(context, 1);
        }
    }

    /**
     * 获取当前用户状态
     *
     * @return true: 上线
     */
    public boolean isOnlineState() {
        return SipManager.getInstance().isRegistered();
    }


    /**
     * MD5字符串
     */
    public static String MD5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // Each digest byte yields two chars, high nibble first. The & 0xf drops the sign bits
            // the byte gains when widened, so byte -1 becomes F then F, and the 16 MD5 bytes give
            // 32 chars.
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any exception, including the NullPointerException from a null s, yields null instead
            // of a digest.
            return null;
        }
    }

    /**
     * 判定参数是否为空
     *
     * @param param 参数
     * @return true:空  false:不为空
     */
    private boolean isEmpty(String... param) {
        boolean flag = false;
        for (String p : param) {
            if (TextUtils.isEmpty(p)) {
                flag = true;
                break;
            }
        }
        return flag;

    }
}
