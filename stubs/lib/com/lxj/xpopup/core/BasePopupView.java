// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content is inflated from getImplLayoutId() into this view and shown in a
 * PopupWindow. The content is inflated once, on the first show(), and onCreate() runs right after,
 * so findViewById finds its views there; the popup keeps them between showings.
 */
public abstract class BasePopupView extends FrameLayout {

    /**
     * Settings from XPopup.Builder; empty settings when built directly.
     */
    public PopupInfo popupInfo = new PopupInfo();

    private PopupWindow mWindow;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * The layout of the popup's content.
     */
    protected abstract int getImplLayoutId();

    /**
     * Once, after the content is inflated.
     */
    protected void onCreate() {
    }

    /**
     * Each time the popup is on screen.
     */
    protected void onShow() {
    }

    /**
     * Each time the popup is gone, however it was closed.
     */
    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (mWindow == null) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // Taps on the content stay in it; taps on the rest of this view close the popup.
            content.setClickable(true);
            addView(content);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.setOutsideTouchable(true);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BasePopupView.this.onDismiss();
                    if (popupInfo.popupCallback != null) {
                        popupInfo.popupCallback.onDismiss(BasePopupView.this);
                    }
                }
            });
            onCreate();
        }
        if (mWindow.isShowing()) {
            return this;
        }
        showWindow(mWindow);
        onShow();
        if (popupInfo.popupCallback != null) {
            popupInfo.popupCallback.onShow(this);
        }
        if (popupInfo.autoOpenSoftInput) {
            final EditText input = findEditText(this);
            if (input != null) {
                input.requestFocus();
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        }
        return this;
    }

    public void dismiss() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * Puts the window on screen: in the middle of the activity's window here; subclasses place it
     * elsewhere.
     */
    protected void showWindow(PopupWindow window) {
        View root = popupInfo.atView != null ? popupInfo.atView.getRootView()
                : ((Activity) getContext()).getWindow().getDecorView();
        window.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
