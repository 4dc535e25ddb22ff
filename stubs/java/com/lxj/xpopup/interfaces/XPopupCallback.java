/*
 * Stand-in for XPopup (com.lxj.xpopup) XPopupCallback: life-cycle callbacks of a popup. onBackPressed returns true when
 * the caller has handled the back key itself.
 */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    boolean onBackPressed();
}
