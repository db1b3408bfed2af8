/*
 * Runs the splash screen: on the first launch it shows a privacy-agreement dialog, and otherwise
 * it plays a bundled welcome video on a full-screen SurfaceView. When the video completes, it asks
 * FlashPresenter for the server version and then either logs in with stored credentials or opens
 * the main screen. The version reply drives the update flow when the server's version code is
 * higher: a storage and camera permission request, a forced or optional update dialog, a Wi-Fi
 * check, an XUpdate download with a progress dialog, and finally the package installer. The
 * MediaPlayer, the saved playback position and the chosen VersionModel are shared across these
 * callbacks.
 */
package com.peldevia.zheng.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.VersionBean;
import com.peldevia.zheng.bean.VersionModel;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.util.FileProvider7;
import com.peldevia.zheng.util.HProgressDialogUtils;
import com.peldevia.zheng.util.NetUtil;
import com.peldevia.zheng.util.PathUtils;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.util.UpdateDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.app.AppUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yechaoa.yutils.SpUtil;

import java.io.File;

/**
 * @Description: 启动页
 */
public class FlashActivity extends BaseActivity<FlashPresenter> implements IFlashView {

    /**
     * playVideo makes this view visible and sizes it to the screen, and play() draws the video
     * into its holder.
     */
    @BindView(R.id.sv_video_player)
    SurfaceView svVideoPlayer;//全屏SurfaceView

    @BindView(R.id.loading_tv)
    TextView loadingTv;

    private MediaPlayer mMediaPlayer;//视频播放控制类
    /**
     * Set from getCurrentPosition when the surface goes away during playback; surfaceCreated
     * replays from it once and then resets it to 0.
     */
    private int mPosition = 0;//视频播放记录当前位置，用于恢复播放
    /**
     * Stays true after the first surfaceCreated, so a later re-creation of the surface restarts
     * playback only when the saved position is above 0.
     */
    private boolean hasActiveHolder = false;//SurFaceView是否展示

    Dialog mShareDialog;//隐私协议对话框

    private String apkurl = "";//下载新版本的地址

    /**
     * Created in the download's onStart, so onProgress and onCompleted depend on onStart having
     * run first.
     */
    UpdateDialog updateDialog;

    /**
     * doSuccess fills this only when the server version is newer; downloadApk, both update dialogs
     * and startDownload read it afterwards.
     */
    private VersionModel versionModel;


    /**
     * Counts 3000 ms in 1000 ms ticks; onTick shows whole seconds left, so 2400 ms remaining shows
     * as 2s, and onFinish requests the version.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String ss = String.valueOf((int) (millisUntilFinished / 1000));
            System.out.println(">>>>>>>>>" + ss);
            loadingTv.setText("正在加载，请稍后(" + ss + "s)");
        }

        @Override
        public void onFinish() {
            System.out.println(">>>> dddd >>>>>");
            presenter.getVersion();
        }
    };

    @Override
    protected FlashPresenter createPresenter() {
        return new FlashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flash;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();//设置沉浸状态栏
        // The privacy dialog's buttons write ISYES; until it is true, the video does not start and
        // the agreement dialog is shown instead.
        boolean isYes = SpUtil.getBoolean("ISYES");
        if (isYes) {//已经点击勾选同意隐私协议
            playVideo();
        } else {
            showSelect();
        }
    }

    @Override
    protected void initData() {

    }


    /**
     * 播放视频
     */
    public void playVideo() {
        // Because of the null check, repeated calls do nothing: the player, surface size and
        // callback are set up only once, and playback starts later in
        // SurFaceCallback.surfaceCreated when the surface exists.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setLooping(false);//不循环播放
            svVideoPlayer.setVisibility(View.VISIBLE);
            svVideoPlayer.getHolder().setFixedSize(getScreenWidth(), getScreenHeight());
            svVideoPlayer.getHolder().setKeepScreenOn(true);//保持屏幕常亮
            svVideoPlayer.getHolder().addCallback(new SurFaceCallback());
        }
    }

    @Override
    public void onDestroy() {
        // The position is read before release, because a released MediaPlayer throws on further
        // calls; setting the field to null makes the surface callbacks return early afterwards.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {//如果播放中 则暂停并记录位置
                mMediaPlayer.pause();
                mPosition = mMediaPlayer.getCurrentPosition();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Both sizes come from the default display and are passed to setFixedSize in playVideo.
     */
    private int getScreenWidth() {
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    private int getScreenHeight() {
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }


    private final class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The version check is sent first, and the login or navigation below runs without
            // waiting for it; whichever finishes the activity first decides whether the update
            // flow still runs.
            presenter.getVersion();

            // Auto-login needs the isLogin flag plus a non-empty stored name and password;
            // FlashPresenter.login clears LOGINPWD on success, so later launches open the main
            // screen directly.
            if (SpUtil.getBoolean("isLogin") && !"".equals(SpUtil.getString("LOGINNAME"))
                    && !"".equals(SpUtil.getString("LOGINPWD"))) {
                System.out.println("------------login------------>");
                presenter.login(SpUtil.getString("LOGINNAME"), SpUtil.getString("LOGINPWD"));
            } else {
                startActivity(MainFragmentActivity.class, true);
                finish();
            }
        }
    }

    private final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Position in milliseconds to seek to after start; 0 means playback starts from the
         * beginning.
         */
        private int position;//开始播放的位置之前的存放变量

        public PreparedListener(int position) {
            this.position = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The seek happens after start, and only when the saved position is positive.
            mMediaPlayer.start();
            if (position > 0)
                mMediaPlayer.seekTo(position);//跳到指定播放位置
        }
    }

    @Override
    public void showLoginSuccess(String message) {

    }

    @Override
    public void showLoginFailed(String error) {

    }


    private final class SurFaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Returns early once onDestroy has released the player and set it to null.
            if (mMediaPlayer == null) return;
            // The first creation plays from mPosition, which is 0 at startup; a later creation
            // with a positive mPosition replays from that point and clears it, so each saved
            // position is used only once.
            if (!hasActiveHolder) {
                play(mPosition);
                hasActiveHolder = true;
            }
            if (mPosition > 0) {
                play(mPosition);
                mPosition = 0;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mMediaPlayer == null) return;
            if (mMediaPlayer.isPlaying()) {//如果播放中退到后台 则停止并记录位置
                mMediaPlayer.stop();
                // The next surfaceCreated resumes from this stored position.
                mPosition = mMediaPlayer.getCurrentPosition();
            }
        }

        /**
         * 通过位置播放
         * 播放的时候会重新prepare
         *
         * @param position 开始播放的位置
         */
        private void play(int position) {
            try {
                // A raw resource descriptor points to an offset and a length inside the APK, so
                // setDataSource must receive all three values, not just the descriptor.
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.welcome);//播放raw下的视频
                // reset returns the player to the idle state, so the data source can be set again
                // on every replay.
                mMediaPlayer.reset();
                mMediaPlayer.setDisplay(svVideoPlayer.getHolder());
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // prepare blocks the calling thread until the player is ready, and the listeners
                // below are attached only after it returns; any exception in these steps is caught
                // and only printed.
                mMediaPlayer.prepare();//准备的时间可能会比较长
                mMediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener());//视频缓冲回调监听
                mMediaPlayer.setOnPreparedListener(new PreparedListener(position));//准备完毕回调监听
                mMediaPlayer.setOnCompletionListener(new CompletionListener());//视频播放完毕回调监听
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getAppVersionCode(Context context) {
        // Returns the installed versionCode, or 0 when the package lookup throws.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    @Override
    public void doSuccess(VersionBean res) {
        // Once the splash has moved on, the reply to the check sent on completion is dropped.
        if (isFinishing()) return;
        int update = res.getUpdate();
        String versionName = res.getVersionName();
        String updateLog = res.getUpdateLog();
        String values = res.getVersionCode();
        String url = res.getUrl();

        // versionCode starts as the installed code, so a null or empty server code makes the check
        // below pass and skips the update.
        int versionCode = getAppVersionCode(mContext);

        if (values == null || values.equals("")) {

        } else {
            versionCode = Integer.parseInt(values);
        }
        //当前版本大于或等于服务器版本
        if (getAppVersionCode(mContext) >= versionCode) {
            // FlashPresenter.login sets isLogin, so a user who logged in before goes straight to
            // the main screen and everyone else goes to LoginActivity.
            if (SpUtil.getBoolean("isLogin")) {
                startActivity(MainFragmentActivity.class, true);
                finish();
            }else {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        } else {
            // forced is later compared with 1 to choose the dialog, and desc and url feed the
            // dialog text and the download address.
            versionModel = new VersionModel();
            versionModel.forced = update;
            versionModel.desc = updateLog;
            versionModel.url = url;
            versionModel.versionName = versionName;
            versionModel.versionCode = 5;
            checkPermission();
        }

    }

    private void checkPermission() {
        // Requests the storage and camera groups at runtime; only a full grant reaches the update
        // dialog, and a denial closes the splash.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    downloadApk();
                })
                .onDenied(permissions -> {
                    finish();
                })
                .start();
    }

    private void downloadApk() {
        // Only the value 1 counts as forced; any other value of update gets the dialog that can be
        // skipped.
        if (versionModel.forced == 1) {
            showCodeDialogQz();
        } else {
            showCodeDialog();
        }
    }

    private void showCodeDialogQz() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_gengxin, null);
        final Dialog wordDialog = new Dialog(mContext, R.style.dialog);
        wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView messageTivDialog = v.findViewById(R.id.tv_title);
        TextView okayTivDialog = v.findViewById(R.id.im_gx);
        TextView im_exit = v.findViewById(R.id.im_exit);
        // With the exit button hidden and the dialog made non-cancelable below, the update button
        // is the only way out of the forced dialog.
        im_exit.setVisibility(View.GONE);
        // The server's update log uses && as a line separator; for example, "fix A&&fix B" shows
        // as two lines.
        messageTivDialog.setText(versionModel.desc.replace("&&", "\n"));
        messageTivDialog.setMovementMethod(ScrollingMovementMethod.getInstance());
        okayTivDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wordDialog.dismiss();
                checkWifi();
            }
        });

        im_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wordDialog.dismiss();
                finish();
            }
        });

        try {
            // The dialog is shown before its content is set; its width becomes 90% of the display,
            // so a 1080-pixel display gives 972. Any exception while sizing the window is
            // swallowed.
            wordDialog.show();
            Window window = wordDialog.getWindow();//获取window
            Activity activity = (Activity) mContext;
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
            // The later setCancelable(false) overrides this line, so the back key does not close
            // the dialog.
            wordDialog.setCancelable(true);
            wordDialog.getWindow().setContentView(v);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.setCancelable(false);
        } catch (Exception e) {
            return;
        }
    }

    private void showCodeDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_gengxin, null);
        final Dialog wordDialog = new Dialog(mContext, R.style.dialog);
        wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView messageTivDialog = v.findViewById(R.id.tv_title);
        TextView okayTivDialog = v.findViewById(R.id.im_gx);
        TextView im_exit = v.findViewById(R.id.im_exit);
        messageTivDialog.setText(versionModel.desc.replace("&&", "\n"));
        messageTivDialog.setMovementMethod(ScrollingMovementMethod.getInstance());
        okayTivDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wordDialog.dismiss();
                checkWifi();
            }
        });

        im_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wordDialog.dismiss();
                // Skipping the optional update continues like the up-to-date path: the main screen
                // if logged in, otherwise LoginActivity.
                if (SpUtil.getBoolean("isLogin")) {
                    startActivity(MainFragmentActivity.class, true);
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
            Window window = wordDialog.getWindow();//获取window
            Activity activity = (Activity) mContext;
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
            wordDialog.setCancelable(true);
            wordDialog.getWindow().setContentView(v);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.setCancelable(false);
        } catch (Exception e) {
            return;
        }
    }

    private void startDownload() {
        final String url = versionModel.url;
        System.out.println(">>>url>>>" + url);
        // A null or empty URL ends the splash with a toast instead of starting a download.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(mContext, "无效的下载地址");
            finish();
            return;
        }
        SpUtil.setBoolean("First", true);
        // XUpdate stores the APK in the external downloads directory that PathUtils returns.
        XUpdate.newBuild(mContext)
                .apkCacheDir(PathUtils.getExtDownloadsPath())//设置apk下载缓存目录
                .build()
                .download(url, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        updateDialog = new UpdateDialog(mContext);
                        updateDialog.showHorizontal();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // Progress arrives as a fraction; for example, 0.456 becomes 46 in the
                        // dialog.
                        updateDialog.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        //下载完成后自动弹出安装界面
                        updateDialog.dismissDialog();
                        // Passes the finished file's path to openFile, which launches the
                        // installer.
                        openFile(file.getPath(), mContext);
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the code only cancels HProgressDialogUtils and shows a toast;
                        // the splash stays open.
                        HProgressDialogUtils.cancel();
                        ToastUtils.show(mContext, "下载失败，请稍后再试");
                    }
                });
    }

    /***
     * 安装app
     * @param url
     * @param context
     */
    private static void openFile(String url, Context context) {
        // A null or empty path is ignored.
        if (url == null || url.length() <= 0) {
            return;
        }
        File file = null;
        // lastDot is the index just after the final dot: "/d/app.apk" has its dot at 6, so lastDot
        // is 7 and the extension is "apk"; a path without any dot gives 0, so the whole path is
        // compared.
        int lastDot = url.lastIndexOf(".") + 1;
        if (lastDot > -1 && lastDot < url.length()) {
            String end = url.substring(lastDot).toLowerCase();
            // Only the apk extension is handled; any other path starts nothing.
            switch (end) {
                case "apk":
                    file = new File(url);
                    Uri uri = Uri.fromFile(file);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileProvider7.setIntentDataAndType(context, install, "application/vnd.android.package-archive", file, true);
                    } else {
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                    }
                    context.startActivity(install);
                    break;
            }
        }
    }

    private void checkWifi() {
        //判断是否在wifi下
        boolean isWifi = NetUtil.getNetworkState(mContext) == 1;
        if (isWifi) {
            startDownload();
        } else {
            showWifiDialog();
        }
    }

    private void showWifiDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("是否要用流量进行下载更新");
        // Declining mobile data closes the splash; the dialog ignores the back key and outside
        // touches, so the user must pick one of the two buttons.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                startDownload();
            }
        });
        builder.setCancelable(false);
        AlertDialog mDialogFrag = builder.create();
        mDialogFrag.setCancelable(false);
        mDialogFrag.setCanceledOnTouchOutside(false);
        mDialogFrag.show();
    }

    @Override
    public void doLoginSuccess() {
        // A login reply that arrives after the splash has finished is ignored; unlike the other
        // navigation paths, finish is not called here.
        if (isFinishing()) return;
        startActivity(MainFragmentActivity.class, true);
    }

    /**
     * 使用dialog添加自定义布局的方式来实现效果!
     */
    private void showSelect() {

        // Kept in a field so the button handlers can dismiss it.
        mShareDialog = new Dialog(this, R.style.BottomDialog);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);

        Window window = mShareDialog.getWindow();

        // 设置居中显示
        window.setGravity(Gravity.CENTER);

        // 设置弹窗布局
        View view = View.inflate(this, R.layout.dialog_xieyi, null);
        TextView im_gx = view.findViewById(R.id.im_gx);
        TextView im_exit = view.findViewById(R.id.im_exit);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Offsets 16 and 23 below are character indices into this text, and 16 is where <<用户协议>>
        // starts; any edit to the text means recounting them.
        SpannableString spanableInfo = new SpannableString("欢迎使用文明创建监督！我们将通过<<用户协议>>帮助您了解我们为您提供的服务、我们如何处理您的个人信息以及您享有的权利。我们将会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息，点击同意按钮，表示您已知晓以上协议");
        UnderlineSpan us = new UnderlineSpan();
        spanableInfo.setSpan(us, 16, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLUE);
        spanableInfo.setSpan(span1, 16, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spanableInfo);
        // The whole text view, not only the marked span, opens the agreement page in WebActivity.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://privacy.example/yinsizhengce.html ");
                intent.putExtra("titlestr", "用户隐私协议");
                startActivity(intent);
            }
        });

        im_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores ISYES, so later launches skip this dialog and play the video;
                // this launch goes on to login or the main screen without the video.
                SpUtil.setBoolean("ISYES", true);//隐私政策已读取
                mShareDialog.dismiss();

                // Same auto-login condition as the one used after the video.
                if (SpUtil.getBoolean("isLogin") && !"".equals(SpUtil.getString("LOGINNAME"))
                        && !"".equals(SpUtil.getString("LOGINPWD"))) {
                    System.out.println("------------login------------>");
                    presenter.login(SpUtil.getString("LOGINNAME"), SpUtil.getString("LOGINPWD"));
                } else {
                    startActivity(MainFragmentActivity.class, true);
                    finish();
                }
            }
        });
        im_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing clears ISYES and exits the app, so the dialog appears again on the next
                // launch.
                SpUtil.setBoolean("ISYES", false);//隐私政策未读取
                AppUtils.exitApp();
                mShareDialog.dismiss();

            }
        });

        window.setContentView(view);

        // 设置窗口大小，这里用MATCH_PARENT，还是用WRAP_CONTENT
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The width is applied after show, at 80% of the display (864 on a 1080-pixel display),
        // replacing the MATCH_PARENT width set above.
        mShareDialog.show();
        Activity activity = this;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mShareDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        mShareDialog.getWindow().setAttributes(lp);
    }
}
