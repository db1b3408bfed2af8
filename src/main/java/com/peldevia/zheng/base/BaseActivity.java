/*
 * Gives every screen one startup order: no title bar, registration with AppManager, layout from
 * getLayoutId, ButterKnife binding, presenter creation, dark status-bar text, then initView and
 * initData. Subclasses supply the layout, presenter and two init steps; initListener runs on every
 * resume, and the presenter is detached on destroy. It also implements BaseView's loading dialog
 * and answers code 40301 by opening LoginActivity on alternate calls, tracked by the package-level
 * flag.
 */
package com.peldevia.zheng.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.peldevia.zheng.R;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.StatusBarUtils;
import com.peldevia.zheng.view.LoadingDialog;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Built by createPresenter in onCreate before initView, so subclasses can use it there, and
     * detached in onDestroy.
     */
    protected P presenter;
    /**
     * Context
     */
    protected Context mContext;
    private LoadingDialog dialog;
    /**
     * Alternation counter for onErrorCode: 1 means the next 40301 opens the login screen.
     */
    int flag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        //将activity加入到AppManager中管理
        AppManager.getAppManager().addActivity(this);

        // The layout must be set before ButterKnife.bind, which looks its fields up in these
        // views.
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));

        //初始化ButterKnife
        ButterKnife.bind(this);
        mContext = this;

        presenter = createPresenter();
        //状态栏字体设置为黑色
        StatusBarUtils.setTextDark(mContext, true);

        initView();
        initData();
    }

    /**
     * Sets the shared title bar's text; when isHaveRefresh is true the back area finishes this
     * screen, and otherwise it has no click handler.
     */
    public void defaultInit(Activity activity, String title, boolean isHaveRefresh) {
        TextView tv = findViewById(R.id.title);
        tv.setText(title);

        RelativeLayout rl = findViewById(R.id.back_rl);
        if (isHaveRefresh) {
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a subclass's initListener runs each time the screen returns to
        // the foreground.
        initListener();
    }

    /**
     * 绑定布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected void initListener() {
    }

    /**
     * 创建presenter
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Detaching lets the presenter drop its reference to this destroyed view.
            presenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and closes the one before, so hideLoading closes the only
        // one left. hideLoading must come after a showLoading, since dialog is null until then.
        if (dialog != null) dialog.dismiss();
        dialog = new LoadingDialog.Builder(mContext)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        dialog.show();

    }

    @Override
    public void hideLoading() {
        System.out.println(">>>>>>>msg 222222223333333>>>>>>");
        dialog.dismiss();

    }

    @Override
    public void onErrorCode(BaseBean baseBean) {

        System.out.println(">>> bean.code >>>" + baseBean.statusCode);
        //当前token无效
        if (baseBean.statusCode == 40301) {
            System.out.println(">>> act 33 >>>" + flag);
            if (flag == 1) {
                flag++;
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                flag = 1;
            }
            System.out.println(">>> act 331 >>>" + flag);
        }
    }

    /**
     * When b is true the current screen finishes after launching, so back does not return to it.
     */
    public void startActivity(Class<?> classzz, boolean b) {
        Intent intent = new Intent(this, classzz);
        startActivity(intent);
        if (b)
            finish();
    }

    /**
     * True only for the listed Build.DEVICE names, compared ignoring case; "V4" and "m1metal" also
     * need the matching manufacturer.
     */
    protected boolean isStrangePhone() {
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }
}
