/*
 * Picks the text shown to the user for a platform reply: a non-empty msg is returned as it is, and
 * otherwise the HTTP-style code maps to fixed text.
 */
package com.welravia.global.video.utils;

import android.text.TextUtils;

/**
 * 平台返回码转提示文字: 平台给出的 msg 优先, 否则按返回码给出通用提示。
 */
public class ErrorCodeUtil {

    public static String ErrorCode(int code, String msg, String version) {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        switch (code) {
            case 401:
                return "登录已失效，请重新登录";
            case 403:
                return "没有操作权限";
            case 404:
                return "请求的资源不存在";
            case 500:
                return "服务器内部错误";
            default:
                // Any other code, such as 502, gives the generic text with the code in
                // parentheses.
                return "请求失败(" + code + ")";
        }
    }
}
