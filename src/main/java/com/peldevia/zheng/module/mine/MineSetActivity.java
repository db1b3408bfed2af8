/*
 * Runs the settings screen. It shows password and profile status and the bound phone, opens
 * registration or profile editing, logs out after a confirm dialog, and checks for an app update.
 * The update path runs in order: doVersionSuccess compares the server version code with the
 * installed one and, if the server's is newer, fills the shared versionModel and asks for storage
 * and camera permissions. Once they are granted, a forced or optional update dialog appears, then
 * a Wi-Fi check, then a download with a progress dialog, and finally an install intent for the
 * downloaded APK.
 */
package com.peldevia.zheng.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.AppManager;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.SetBean;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.bean.VersionBean;
import com.peldevia.zheng.bean.VersionModel;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.login.LoginCodeActivity;
import com.peldevia.zheng.module.register.RegisterActivity;
import com.peldevia.zheng.util.FileProvider7;
import com.peldevia.zheng.util.HProgressDialogUtils;
import com.peldevia.zheng.util.NetUtil;
import com.peldevia.zheng.util.PathUtils;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.util.UpdateDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yechaoa.yutils.SpUtil;

import java.io.File;

/**
 * @desc : 设置页
 */


public class MineSetActivity extends BaseActivity<MineSetPresenter> implements IMineSetView {
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.icon_1)
    ImageView icon1;
    @BindView(R.id.mine_kao_rl)
    RelativeLayout mineKaoRl;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.icon_2)
    ImageView icon2;
    @BindView(R.id.mine_update)
    RelativeLayout mineUpdate;
    @BindView(R.id.mine_ren_rl)
    RelativeLayout mineRenRl;
    @BindView(R.id.arrow3)
    ImageView arrow3;
    @BindView(R.id.icon_3)
    ImageView icon3;
    /**
     * Shows whether a password is set, and getSet fills it.
     */
    @BindView(R.id.status_m_tv)
    TextView statusMTv;
    /**
     * Shows whether the profile info is complete, and getSet fills it.
     */
    @BindView(R.id.status_n_tv)
    TextView statusNTv;
    @BindView(R.id.build_phone)
    TextView buildPhone;
    @BindView(R.id.btn_login)
    TextView btnLogin;



    @Override
    protected MineSetPresenter createPresenter() {
        return new MineSetPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the multi-id click handler to this activity with
        // ButterKnife.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_set;
    }

    @Override
    protected void initView() {
        defaultInit(this, "设置", true);
    }

    @Override
    protected void initData() {
        presenter.getUserSet();
    }

    /**
     * Clears the stored user id, asks AppManager to finish all activities and opens the main
     * screen, so no screen of the old session stays behind.
     */
    @Override
    public void showLoginSuccess(String s) {
        ToastUtils.show(mContext, s);
        SpUtil.setString("userid", "");
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(mContext, MainFragmentActivity.class));
    }

    @Override
    public void showLoginFailed(String s) {
        // Resets the login flag, token and user id so that later reads of these preferences see a
        // signed-out user.
        SpUtil.setBoolean("isLogin", false);
        SpUtil.setString("token", "");
        SpUtil.setString("userid", "");
    }

    @Override
    public void doVersionSuccess(VersionBean versionBean) {
        int vercode = 5;
        int newVercode = 0;

        int update = versionBean.getUpdate();
        String versionName = versionBean.getVersionName();//	版本名称
        String updateLog = versionBean.getUpdateLog();//	更新日志
        String versionCode = versionBean.getVersionCode();//	版本号
        String url = versionBean.getUrl();//	下载链接

        int localVerCode = getAppVersionCode(mContext);

        // A missing or empty server code falls back to the local code, so the comparison below is
        // equal and the user is told the app is current. For example, with local 3 and server "4",
        // 3 >= 4 is false and the update flow starts, while server "3" or "" shows the up-to-date
        // toast.
        if (versionCode != null && !versionCode.equals("")) {
            newVercode = Integer.parseInt(versionCode);//线上版本

        } else {
            newVercode = localVerCode;//本地版本
        }

        if (getAppVersionCode(mContext) >= newVercode) {
            ToastUtils.show(mContext, "当前已是最新版本");
        } else {//根据判断信息进行自动更新任务
            versionModel = new VersionModel();
            versionModel.forced = update;
            versionModel.desc = updateLog;//	字符串	更新日志
            versionModel.url = url;//	字符串	下载链接
            versionModel.versionName = versionName;//	字符串	版本名称
            versionModel.versionCode = vercode;

            // The download flow continues only if the permissions are granted, and on denial
            // nothing happens.
            checkPermission();
        }
    }

    @Override
    public void doSuccess() {
        // Clears the login flag and token but keeps the user id, then opens the code login screen.
        SpUtil.setBoolean("isLogin", false);
        SpUtil.setString("token", "");
        startActivity(new Intent(mContext, LoginCodeActivity.class));
    }

    @Override
    public void doInfoSuccess(User user) {

    }

    @Override
    public void getSet(SetBean info) {
        // A value of 0 shows the "set" label in the normal text color, and any other value shows
        // the "not set" label in red. The profile flag below follows the same rule.
        if (info.getPasswordPerfect() == 0) {
            statusMTv.setText("已设置");
            statusMTv.setTextColor(getResources().getColor(R.color.bk_text));
        } else {
            statusMTv.setText("未设置");
            statusMTv.setTextColor(getResources().getColor(R.color.app_red));
        }
        if (info.getInforPerfect() == 0) {
            statusNTv.setText("已完善");
            statusNTv.setTextColor(getResources().getColor(R.color.bk_text));
        } else {
            statusNTv.setText("未完善");
            statusNTv.setTextColor(getResources().getColor(R.color.app_red));
        }
        buildPhone.setText(info.getBindPhone());
    }

    @OnClick({R.id.mine_kao_rl, R.id.mine_ren_rl, R.id.mine_update, R.id.btn_login})
    public void onViewClicked(View view) {
        // Each bound id leads to its own screen or action. The update row only starts a version
        // request, and the logout button asks for confirmation first.
        switch (view.getId()) {
            case R.id.mine_kao_rl:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.mine_ren_rl:
                startActivity(new Intent(this, MineInfoActivity.class));
                break;
            case R.id.mine_update:
                presenter.getVersion();
                break;
            case R.id.btn_login:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您确定要退出登录吗？");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Confirming clears the login flag, token and user id before opening the login screen, and
        // this activity is not finished here.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SpUtil.setBoolean("isLogin", false);
                SpUtil.setString("token", "");
                SpUtil.setString("userid", "");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();

    }

    private void showClearDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您确定要清除缓存吗？");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        Toast.makeText(mContext, "清理缓存成功", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        dialog.show();
    }


    /**
     * Reads the installed version code from the package manager. If the lookup throws, 0 is
     * returned, which makes any positive server code count as newer.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    /**
     * Progress dialog for the download. It is created in onStart and used by onProgress and
     * onCompleted, so it stays null until a download starts.
     */
    UpdateDialog updateDialog;
    private void checkPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    downloadApk();
                })
                .onDenied(permissions -> {
                })
                .start();
    }

    /**
     * Update details from the last newer server version. It is null until doVersionSuccess finds
     * one, and every later step of the update flow reads it, so it must be set before
     * checkPermission runs.
     */
    private VersionModel versionModel;

    private void downloadApk() {
        // forced == 1 picks the dialog without an exit button, and any other value picks the
        // optional dialog.
        if (versionModel.forced == 1) {
            showCodeDialogQz();
        } else {
            showCodeDialog();
        }
    }

    private void showCodeDialogQz() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Both update dialogs inflate the same layout, and this forced variant hides the exit view
        // so that the update button is the only way on.
        View infoDialogView = layoutInflater.inflate(R.layout.dialog_gengxin, null);
        final Dialog wordDialog = new Dialog(mContext, R.style.dialog);
        wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tv_title = infoDialogView.findViewById(R.id.tv_title);
        TextView tv_mes = infoDialogView.findViewById(R.id.im_gx);
        TextView tv_exit = infoDialogView.findViewById(R.id.im_exit);
        // 强制更新，隐藏退出按钮
        tv_exit.setVisibility(View.GONE);
        // The update log uses "&&" as a line separator, so "Fix A&&Fix B" shows as two lines. The
        // text view scrolls for long logs.
        tv_title.setText(versionModel.desc.replace("&&", "\n"));
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_mes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wordDialog.dismiss();
                // The dialog is dismissed first, then the network check either downloads at once
                // or asks about mobile data.
                checkWifi();
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wordDialog.dismiss();
                MineSetActivity.this.finish();
            }
        });
        try {
            wordDialog.show();
            @SuppressWarnings("deprecation")
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = wordDialog.getWindow()
                    .getAttributes();
            // 获取对话框当前的参数值
            p.gravity = Gravity.CENTER;
            // The width is 90% of the display width, so 1080 px gives 972, and the cast drops any
            // fraction.
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            wordDialog.getWindow().setAttributes(p);
            wordDialog.setCancelable(true);
            wordDialog.getWindow().setContentView(infoDialogView);
            // Cancel and outside touch both end up off, so neither back nor a tap outside closes
            // the dialog.
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.setCancelable(false);
        } catch (Exception e) {
        }

    }


    private void showCodeDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View infoDialogView = layoutInflater.inflate(R.layout.dialog_gengxin, null);
        final Dialog wordDialog = new Dialog(mContext, R.style.dialog);
        wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tv_title = infoDialogView.findViewById(R.id.tv_title);
        TextView tv_mes = infoDialogView.findViewById(R.id.im_gx);
        TextView tv_exit = infoDialogView.findViewById(R.id.im_exit);
        // 显示更新日志
        tv_title.setText(versionModel.desc.replace("&&", "\n"));
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_mes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wordDialog.dismiss();
                checkWifi();
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wordDialog.dismiss();
                // Declining the optional update leaves this screen. A logged-in user goes to the
                // main screen and anyone else to the login screen.
                if (SpUtil.getBoolean("isLogin")) {
                    startActivity(MainFragmentActivity.class,true);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        try {
            wordDialog.show();
            @SuppressWarnings("deprecation")
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = wordDialog.getWindow()
                    .getAttributes();
            // 获取对话框当前的参数值
            p.gravity = Gravity.CENTER;
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            wordDialog.getWindow().setAttributes(p);
            wordDialog.setCancelable(true);
            wordDialog.getWindow().setContentView(infoDialogView);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.setCancelable(false);
        } catch (Exception e) {
        }

    }


    private void startDownload() {
        String newurl = versionModel.url;
        System.out.println(">>>url>>>" + newurl);
        // An empty or null URL shows an error toast and closes the screen instead of downloading.
        if (TextUtils.isEmpty(newurl)) {
            ToastUtils.show(mContext, "无效的下载地址");
            finish();
        } else {
            // Sets the "First" preference to true before the download begins.
            SpUtil.setBoolean("First", true);
            String apkCacheDir = PathUtils.getExtDownloadsPath(); //获取默认的下载目录
            // XUpdate downloads into the external downloads directory and reports through the
            // listener. onStart creates the progress dialog, onProgress updates it, and
            // onCompleted closes it and hands the file to openFile.
            XUpdate.newBuild(mContext)
                    .apkCacheDir(apkCacheDir) //设置默认保存目录
                    .build()
                    .download(newurl, new OnFileDownloadListener() {

                        @Override
                        public void onStart() {
                            updateDialog = new UpdateDialog(mContext);
                            updateDialog.showHorizontal();
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            // The progress fraction is scaled to a whole percent, so 0.456 becomes
                            // 46.
                            updateDialog.setProgress(Math.round(progress*100));
                        }

                        @Override
                        public boolean onCompleted(File file) {
                            updateDialog.dismissDialog();
                            //apk下载完成，准备安装吧
                            openFile(file.getPath(), mContext);
                            return false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            HProgressDialogUtils.cancel();
                            ToastUtils.show(mContext, "下载失败，请稍后再试");
                        }
                    });

        }

    }

    private static void openFile(String filePath, Context mContext) {
        if (filePath == null || filePath.length() <= 0) {
            return;
        }
        // i is the index after the last dot. For "/sdcard/Download/app.apk" the dot is at 20, so i
        // is 21 and the suffix is "apk". With no dot, i is 0 and the whole path is compared. A
        // trailing dot makes i equal the length, and the check skips it.
        int i = filePath.lastIndexOf(".") + 1;
        if (i > -1 && i < filePath.length()) {
            String subStr = filePath.substring(i);
            // Only the "apk" suffix, in any letter case, launches the installer, and other files
            // are ignored.
            switch (subStr.toLowerCase()) {
                case "apk":
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileProvider7.setIntentDataAndType(mContext,
                                intent, "application/vnd.android.package-archive", file, true);
                    } else {
                        intent.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                    }
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    private void checkWifi() {
        // The code treats state 1 from NetUtil as Wi-Fi, and any other value leads to the mobile
        // data prompt.
        boolean isWifi = NetUtil.getNetworkState(mContext) == 1;
        if (isWifi) {//在wifi下
            startDownload();
        } else {
            showWifiDialog();
        }
    }

    private void showWifiDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否要用流量进行下载更新");
        // Refusing mobile data closes the settings screen, while accepting starts the download at
        // once.
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
            }
        });
        // The builder and the built dialog are both set non-cancelable and outside taps are
        // ignored, so the user must pick one of the two buttons.
        alertDialog.setCancelable(false);
        AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
