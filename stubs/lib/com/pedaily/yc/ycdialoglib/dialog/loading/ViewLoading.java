// Stand-in for YCDialogLib's ViewLoading (com.pedaily.yc.ycdialoglib, not served here): only the members this app calls.
package com.pedaily.yc.ycdialoglib.dialog.loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A small loading dialog per activity: a spinner and an optional line of text, built in code.
 * show and dismiss may be called from any thread; the work is done on the main thread.
 */
public class ViewLoading {

    /**
     * The dialog each activity shows; touched on the main thread only.
     */
    private static final Map<Context, Holder> sDialogs = new HashMap<>();

    private ViewLoading() {
    }

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * Shows the activity's loading dialog with this text, or updates the text of the one already
     * showing.
     */
    public static void show(final Context context, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Holder holder = sDialogs.get(context);
                if (holder == null) {
                    holder = new Holder(context);
                    sDialogs.put(context, holder);
                }
                holder.text.setText(msg);
                holder.text.setVisibility(TextUtils.isEmpty(msg) ? TextView.GONE : TextView.VISIBLE);
                if (!holder.dialog.isShowing()) {
                    holder.dialog.show();
                }
            }
        });
    }

    /**
     * Closes the activity's loading dialog if one is showing.
     */
    public static void dismiss(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Holder holder = sDialogs.remove(context);
                if (holder != null && holder.dialog.isShowing()) {
                    holder.dialog.dismiss();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static class Holder {
        final Dialog dialog;
        final TextView text;

        Holder(Context context) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            text = new TextView(context);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            dialog = new AlertDialog.Builder(context).setView(layout).create();
            // The back key may close it; a tap beside it does not.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
