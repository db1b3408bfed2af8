/*
 * Two helpers that change the status bar through the activity window. One paints its background;
 * the other flips the light-status-bar flag that decides whether status icons and text are drawn
 * dark.
 */
package com.peldevia.zheng.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类：状态栏颜色与文字颜色
 */
public class StatusBarUtils {

    /**
     * 设置状态栏背景颜色（5.0 以上）
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and system bar backgrounds enabled, or
            // setStatusBarColor shows no visible change.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏文字深色（true）或浅色（false），6.0 以上生效；context 须是 Activity
     */
    public static void setTextDark(Context context, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast throws ClassCastException if context is not an Activity.
            View decorView = ((Activity) context).getWindow().getDecorView();
            // Read-modify-write keeps the other system UI flags already set on the decor view.
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Only this one bit is cleared; every other flag is left as it was.
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }
}
