/*
 * Tracks started activities in one static stack behind a lazily created singleton, so that they
 * can all be closed at once. An activity is only closed later if addActivity was called for it.
 * finishAllActivity finishes each one still running and then empties the stack.
 */
package com.peldevia.zheng.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity管理类：记录打开的Activity，用于全部关闭和退出应用
 */
public class AppManager {

    /**
     * Static and created on the first addActivity, so it stays null until then; finishAllActivity
     * returns early in that case.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared after the loop, so finished activities are no longer referenced and
        // later adds start from empty.
        activityStack.clear();
    }

    /**
     * 退出应用程序：结束所有Activity，结束进程由调用者完成
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
