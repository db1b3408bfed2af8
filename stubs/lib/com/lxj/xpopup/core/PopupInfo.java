// Stand-in for XPopup's popup settings (com.lxj.xpopup, not served here): what XPopup.Builder hands to the popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * The settings XPopup.Builder collected for one popup.
 */
public class PopupInfo {
    public View atView;
    public boolean autoOpenSoftInput;
    public SimpleCallback popupCallback;
}
