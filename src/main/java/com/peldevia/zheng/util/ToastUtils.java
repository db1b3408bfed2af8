/*
 * Shows a short toast from any thread, posting to the main looper when the caller is not on it.
 */
package com.peldevia.zheng.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具类，可在任意线程调用
 */
public class ToastUtils {

    /**
     * 显示短 Toast。OkHttp 回调等子线程调用时转到主线程显示
     */
    public static void show(final Context context, final String msg) {
        // Comparing loopers tests for the main thread; a thread without a looper gets null and
        // takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A new Handler on the main looper is made on each call; context and msg are final so
            // the Runnable can capture them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
