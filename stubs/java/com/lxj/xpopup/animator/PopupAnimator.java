/*
 * Stand-in for XPopup (com.lxj.xpopup) PopupAnimator: plays the entrance of a popup's content view.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public abstract void animateShow(View target);
}
