// Stand-in for YUtils' ActivityUtil (com.yechaoa.yutils, not served here): only the members this app calls.
package com.yechaoa.yutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the activity in front. YUtils.init registers CALLBACKS, so an activity counts as current
 * from its onCreate on (its fragments read it while it is still being created), again on each
 * resume, until it is destroyed.
 */
public class ActivityUtil {

    /**
     * Open activities, oldest first.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    private static Activity sCurrentActivity;

    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivities.add(activity);
            sCurrentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivities.remove(activity);
            // A destroyed activity is never current; the newest one still open takes its place.
            if (sCurrentActivity == activity) {
                sCurrentActivity = sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
            }
        }
    };

    private ActivityUtil() {
    }

    /**
     * The activity in front, or null before the first one is created.
     */
    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    /**
     * Finishes every activity still open. Used by the XUtil stand-in's AppUtils.exitApp(), which
     * has no tracking of its own.
     */
    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }
}
