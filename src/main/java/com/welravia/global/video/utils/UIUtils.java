/*
 * Switches the status-bar text between dark and light on API 23 and later. Earlier versions lack
 * the flag, so the call does nothing there.
 */
package com.welravia.global.video.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class UIUtils {

    /**
     * 状态栏文字颜色: dark 为 true 时深色文字 (浅色背景), 否则浅色文字
     */
    public static void setStatusTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status-bar bit changes; other flags, such as those NavBarUtils sets, are
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
