/*
 * A view with no background whose height matches the system status bar. The height is looked up
 * once at construction. onMeasure keeps the width offered by the parent while forcing that height.
 */
package com.welravia.global.video.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏
 */
public class TrStatusBar extends View {

    private int mStatusBarHeight;

    public TrStatusBar(Context context) {
        super(context);
        init(context);
    }

    public TrStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Below KitKat the height stays 0, so the view takes no vertical space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = getStatusHeight(context);
        }
        setBackgroundResource(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mStatusBarHeight);
    }

    public int getStatusHeight(Context context) {
        int statusHeight = 0;
        Resources res = context.getResources();
        // Looks up the platform dimen status_bar_height; if the resource is missing the id is 0
        // and the method returns 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }
}
