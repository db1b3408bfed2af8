// Stand-in for XUtil's AppUtils (com.xuexiang.xutil, not served here): only the members this app calls.
package com.xuexiang.xutil.app;

import com.yechaoa.yutils.ActivityUtil;

/**
 * App-wide actions.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * Closes the app by finishing every activity it has open. The open activities are the ones
     * YUtils tracks from the app's start; the process itself is left to the system.
     */
    public static void exitApp() {
        ActivityUtil.finishAllActivity();
    }
}
