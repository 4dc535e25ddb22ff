/*
 * Stand-in for XPopup (com.lxj.xpopup) AttachPopupView: a popup placed next to PopupInfo.atView, above it for
 * PopupPosition.Top, below it for Bottom, and without a position below it when it fits there, else above. It lines up
 * with the anchor's left edge, or its centre when isCenterHorizontal is set; the background is not dimmed.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void layoutContent(LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.LEFT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (anchor == null || contentView == null) {
            return;
        }
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(me);
        int x = at[0] - me[0];
        int y = at[1] - me[1];
        int w = contentView.getWidth();
        int h = contentView.getHeight();
        float cx = popupInfo.isCenterHorizontal ? x + (anchor.getWidth() - w) / 2f : x;
        boolean above = popupInfo.popupPosition == PopupPosition.Top || (popupInfo.popupPosition == null
                && y + anchor.getHeight() + h > getHeight());
        contentView.setX(Math.max(0, Math.min(cx, getWidth() - w)));
        contentView.setY(Math.max(0, above ? y - h : y + anchor.getHeight()));
    }
}
