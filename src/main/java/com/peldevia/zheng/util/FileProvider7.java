/*
 * Puts a file into an intent as data with a MIME type. On Android 7.0 and later it uses a content
 * Uri from FileProvider; on older systems it uses a file Uri.
 */
package com.peldevia.zheng.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 兼容 Android 7.0 的文件 Uri：7.0 以上经清单中的 FileProvider（授权 包名.fileprovider），以下用 file:// Uri
 */
public class FileProvider7 {

    /**
     * 给 intent 设置文件的 Uri 和类型，7.0 以上同时授予读（writeAble 时还有写）权限
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", so the manifest provider
            // must declare exactly that. The file must also lie in a path the provider exposes, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, type);
            // The receiving app needs this grant to open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Older systems accept a plain file Uri, so no grant flags are added.
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
