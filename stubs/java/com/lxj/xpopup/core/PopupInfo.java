/*
 * Stand-in for XPopup (com.lxj.xpopup) PopupInfo: the options XPopup.Builder collects for one popup.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public View atView;
    public PopupPosition popupPosition;
    public PopupAnimator customAnimator;
    public boolean isCenterHorizontal;
    public XPopupCallback xPopupCallback;
}
