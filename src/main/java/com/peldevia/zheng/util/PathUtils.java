/*
 * Returns the absolute path of the shared public Downloads folder on external storage.
 */
package com.peldevia.zheng.util;

import android.os.Environment;

/**
 * 路径工具类
 */
public class PathUtils {

    /**
     * 外部存储的公共下载目录（Download）
     */
    public static String getExtDownloadsPath() {
        // The folder is only named here, never created or checked.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
