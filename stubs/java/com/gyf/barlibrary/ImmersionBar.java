/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): lets the activity's content draw under a see-through status bar
 * darkened by statusBarAlpha, with dark status bar icons on request (Android 6+), and with keyboardEnable keeps the
 * content above the soft keyboard and reports the keyboard to OnKeyboardListener.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {

    private final Activity activity;
    private float statusBarAlpha;
    private boolean darkFont;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(Math.round(statusBarAlpha * 255), 0, 0, 0));
            int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        } else {
            // Below Lollipop only the translucent flag is set and statusBarAlpha is not applied,
            // where the library lays a tinted view under the status bar on Android 4.4.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (keyboardEnable || keyboardListener != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            watchKeyboard(decor);
        }
    }

    /** The keyboard covers the part of the window below its visible frame, beyond what the navigation bar covers. */
    private void watchKeyboard(View decor) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int barHeight = -1;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int covered = Math.max(0, decor.getHeight() - frame.bottom);
                if (barHeight < 0 || covered < barHeight) {
                    barHeight = covered;
                }
                int keyboardHeight = covered - barHeight;
                if (keyboardHeight == lastHeight) {
                    return;
                }
                lastHeight = keyboardHeight;
                if (keyboardEnable && content != null) {
                    content.setPadding(0, 0, 0, keyboardHeight);
                }
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
                }
            }
        });
    }
}
