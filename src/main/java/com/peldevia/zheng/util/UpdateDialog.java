/*
 * Wraps one horizontal ProgressDialog for download progress. showHorizontal creates and shows it
 * and registers it with HProgressDialogUtils; setProgress moves the bar; dismissDialog closes it
 * and clears the shared reference. showHorizontal must run before the other two, since they use
 * the dialog it creates.
 */
package com.peldevia.zheng.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 版本更新下载进度对话框（水平进度条，0-100）
 */
public class UpdateDialog {

    private Context context;

    private ProgressDialog progressDialog;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示水平进度对话框，不可取消；同时交给 HProgressDialogUtils 保存
     */
    public void showHorizontal() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("版本更新");
        progressDialog.setMessage("正在下载...");
        // With a max of 100, setProgress takes a percentage; 42 fills 42 of 100.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Stored so that HProgressDialogUtils.cancel can close this dialog from elsewhere.
        HProgressDialogUtils.sHorizontalProgressDialog = progressDialog;
    }

    /**
     * 设置下载进度（百分比）
     */
    public void setProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        progressDialog.dismiss();
        // This also clears the static reference, so a later cancel does nothing.
        HProgressDialogUtils.cancel();
    }
}
