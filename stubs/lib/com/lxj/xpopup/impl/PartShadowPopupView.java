// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup, not served here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A popup that opens right below its atView, full width, with its content at the top and the rest
 * of the screen below dimmed; a tap on the dimmed part closes it.
 */
public abstract class PartShadowPopupView extends BasePopupView {

    private static final int SHADOW_COLOR = 0x80000000;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void showWindow(PopupWindow window) {
        View anchor = popupInfo.atView;
        View root = anchor.getRootView();
        int[] anchorOnScreen = new int[2];
        int[] rootOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        root.getLocationOnScreen(rootOnScreen);
        // From the anchor's bottom edge to the bottom of its window.
        int height = rootOnScreen[1] + root.getHeight() - (anchorOnScreen[1] + anchor.getHeight());
        setBackgroundColor(SHADOW_COLOR);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAsDropDown(anchor, 0, 0);
    }
}
