/*
 * Stand-in for XPopup (com.lxj.xpopup) EmptyAnimator: the popup appears at once, without the default fade-in.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public class EmptyAnimator extends PopupAnimator {
    @Override
    public void animateShow(View target) {
    }
}
