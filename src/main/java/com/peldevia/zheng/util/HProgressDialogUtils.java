/*
 * Keeps one shared progress dialog in a static field, so code without the UpdateDialog instance
 * can still close it.
 */
package com.peldevia.zheng.util;

import android.app.ProgressDialog;

/**
 * 保存当前显示的水平进度对话框（UpdateDialog 显示时放入），下载出错时可直接关掉
 */
public class HProgressDialogUtils {

    static ProgressDialog sHorizontalProgressDialog;

    /**
     * 关闭并释放保存的进度对话框；没有则什么也不做
     */
    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.dismiss();
            // Nulling the field makes a second cancel call do nothing.
            sHorizontalProgressDialog = null;
        }
    }
}
