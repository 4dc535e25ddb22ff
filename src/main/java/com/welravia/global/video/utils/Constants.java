/*
 * Resolves three server addresses. The business host is the one saved at login in
 * SharedPreferences. For the center and update URLs, a non-empty JVM system property overrides the
 * string resource bundled with the app.
 */
package com.welravia.global.video.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;

/**
 * 服务地址。业务平台地址是登录时存下的 SP "ipAddress"; 中心服务地址和版本更新地址随应用发布在
 * R.string.center_host / R.string.update_version_url 中, 运行时可用系统属性 "center.host" /
 * "update.version.url" 指向别的地址。
 */
public class Constants {

    public static String getHost() {
        // Returns an empty string until login has stored "ipAddress".
        return SPUtils.getInstance().getString("ipAddress", "");
    }

    public static String getCenterHost() {
        return setting("center.host", R.string.center_host);
    }

    public static String getUpdateVersionUrl() {
        return setting("update.version.url", R.string.update_version_url);
    }

    private static String setting(String property, int resId) {
        String value = System.getProperty(property);
        // Both null and "" from getProperty fall through to the resource.
        return TextUtils.isEmpty(value) ? MyApplication.getContext().getString(resId) : value;
    }
}
