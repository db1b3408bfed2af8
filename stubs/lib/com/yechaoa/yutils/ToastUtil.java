// Stand-in for YUtils' ToastUtil (com.yechaoa.yutils, not served here): only the members this app calls.
package com.yechaoa.yutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts through the application context, shown on the main thread whichever thread asks.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YUtils.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
