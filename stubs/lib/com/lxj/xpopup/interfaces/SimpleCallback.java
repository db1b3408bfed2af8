// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup, not served here): only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Hears a popup open and close; override what you need.
 */
public class SimpleCallback {

    /**
     * After the popup is on screen.
     */
    public void onShow(BasePopupView popupView) {
    }

    /**
     * After the popup is gone, however it was closed.
     */
    public void onDismiss(BasePopupView popupView) {
    }
}
