/*
 * Shows short text toasts from any thread by posting the work to the application's main-thread
 * handler. One Toast is shared and reused, and it is rebuilt only when the requested gravity
 * differs from the one it was created with. An optional icon is inserted into the toast's view,
 * and any previous icon is removed first. All static state is touched only inside the posted
 * runnable, so it is read and written on the main thread.
 */
package com.welravia.global.video.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welravia.global.video.base.MyApplication;

public class ToastManager {
    private static Toast mToast;
    /**
     * Holds the gravity the current mToast was created with; comparing against it decides whether
     * to rebuild.
     */
    private static int toastGravity = -1;
    private static ImageView mIconView;


    public static void show(String text) {
        show(text, Gravity.CENTER);
    }

    public static void show(String text, int gravity) {
        show(text, gravity, 0);
    }
    public static void show(String text, int gravity, int resId) {
        show(text, gravity, resId, 0);
    }

    public static void show(String text, int gravity, int resId, int index) {
        MyApplication.getContext().getMainThreadHandler().post(() -> {
            // 位置变化时重新创建Toast
            if (mToast == null || gravity != toastGravity) {
                toastGravity = gravity;
                mToast = Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT);
            }
            // For BOTTOM the toast keeps its default placement and offset instead of being set to
            // offset 0.
            if (gravity != Gravity.BOTTOM) {
                mToast.setGravity(gravity, 0, 0);
            }
            mToast.setText(text);
            if (mIconView != null && mIconView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mIconView.getParent()).removeView(mIconView);
            }
            mIconView = null;
            if (resId != 0) {
                // The cast relies on the toast's view being a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) mToast.getView();
                ImageView imageView = new ImageView(MyApplication.getContext());
                imageView.setImageResource(resId);
                // The previous icon is removed before this one is added to the reused toast's
                // view, so only one icon is shown; index is its position among the view's
                // children.
                linearLayout.addView(imageView, index);
                mIconView = imageView;
            }
            mToast.show();
        });
    }
}
