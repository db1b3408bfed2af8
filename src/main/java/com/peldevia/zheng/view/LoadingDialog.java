/*
 * Builds a modal loading dialog in code: a spinner above a line of white text on a rounded, mostly
 * opaque black panel. Builder holds the message and the two cancel flags until create(). create()
 * lays out the views, makes the window's own background transparent so only the panel shows, and
 * applies the flags. Both flags default to false, so unless they are set, neither Back nor a touch
 * outside dismisses the dialog.
 */
package com.peldevia.zheng.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，用 Builder 创建
 */
public class LoadingDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        private String message;

        private boolean isCancelable;

        private boolean isCancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        /** 提示文字 */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** 返回键能否取消 */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /** 点击外部能否取消 */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // Sizes are given in dp and multiplied by density: at density 2, padding is 40px,
            // minimum width 240px and corner radius 16px.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            // ARGB black at alpha 0xCC, about 80% opaque.
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * density);
            layout.setBackground(background);

            ProgressBar progressBar = new ProgressBar(context);
            layout.addView(progressBar);

            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setPadding(0, (int) (10 * density), 0, 0);
            layout.addView(textView);

            LoadingDialog dialog = new LoadingDialog(context);
            // Must come before setContentView, because Android refuses window features once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            // Without this, the default dialog frame would show around the rounded panel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}
