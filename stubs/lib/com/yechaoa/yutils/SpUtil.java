// Stand-in for YUtils' SpUtil (com.yechaoa.yutils, not served here): only the members this app calls.
package com.yechaoa.yutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in the application's default SharedPreferences file. A missing string reads
 * "" and a missing boolean false.
 */
public class SpUtil {

    private SpUtil() {
    }

    private static SharedPreferences sp() {
        Context app = YUtils.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
