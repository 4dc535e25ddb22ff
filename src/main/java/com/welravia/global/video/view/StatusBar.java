package com.welravia.global.video.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 状态栏占位: takes the status bar's height (see TrStatusBar) so the content below starts under
 * the transparent status bar set by ImmersionBar.
 */
public class StatusBar extends TrStatusBar {

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
