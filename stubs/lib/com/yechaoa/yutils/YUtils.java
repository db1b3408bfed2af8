// Stand-in for YUtils (com.yechaoa.yutils, not served here): only the members this app calls.
package com.yechaoa.yutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds the application the app's Application hands over at start.
 */
public class YUtils {

    private static Application sApplication;

    private YUtils() {
    }

    /**
     * Called once from Application.onCreate: keeps the application for SpUtil and ToastUtil, and
     * starts the activity tracking ActivityUtil reads.
     */
    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(ActivityUtil.CALLBACKS);
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Hides the soft keyboard of the current activity, whichever view holds the focus.
     */
    public static void closeSoftKeyboard() {
        Activity activity = ActivityUtil.getCurrentActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
