/*
 * Reads the active network from ConnectivityManager and reduces it to a small code.
 */
package com.peldevia.zheng.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtil {

    /**
     * 当前网络：0 无网络，1 wifi，2 移动网络或其他
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Both no active network and a network that is present but not connected give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected type other than wifi, such as mobile, counts as 2.
        return 2;
    }
}
