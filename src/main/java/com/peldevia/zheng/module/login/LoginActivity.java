/*
 * Reads the flag extra, routes four views to one click handler, checks the two fields before
 * handing them to LoginPresenter, and leaves through back() on the close button or when the
 * presenter calls doSuccess. back() uses flag to choose between opening the main screen afresh and
 * closing only this page. The hardware Back key is not handled, so the close button or a
 * successful login are the ways out.
 */
package com.peldevia.zheng.module.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.AppManager;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.register.RegActivity;
import com.peldevia.zheng.util.ToastUtils;

/**
 * 账号密码登录页。
 * "flag" 1（默认，启动页、设置页、验证码登录页不传）：登录成功或关闭时回到主页；
 * "flag" 0（详情页）：登录成功或关闭时只关闭本页，回到原来的页面。
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    TextView exitTv;
    EditText etUsername;
    EditText etPassword;
    Button btnLogin;
    TextView toCodeTv;
    TextView toRegTv;

    /**
     * 1 unless the intent says otherwise; read in initView and handed on to the code login page.
     */
    private int flag = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        flag = getIntent().getIntExtra("flag", 1);
        exitTv = findViewById(R.id.exit_tv);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        toCodeTv = findViewById(R.id.to_code_tv);
        toRegTv = findViewById(R.id.to_reg_tv);

        // One listener for all four views; onViewClicked tells them apart by id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        exitTv.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
        toCodeTv.setOnClickListener(listener);
        toRegTv.setOnClickListener(listener);
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit_tv:
                back();
                break;
            case R.id.btn_login:
                // Only the empty string is rejected; a field holding spaces passes and is sent as
                // typed.
                if ("".equals(etUsername.getText().toString())) {
                    ToastUtils.show(mContext, "手机号不能为空");
                } else if ("".equals(etPassword.getText().toString())) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else {
                    presenter.login(etUsername.getText().toString(), etPassword.getText().toString());
                }
                break;
            case R.id.to_code_tv:
                // 验证码登录，带上 flag，登录后回到同一个地方
                Intent intent = new Intent(mContext, LoginCodeActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                // This page closes, so the code login page replaces it rather than sitting on top
                // of it.
                finish();
                break;
            case R.id.to_reg_tv:
                // 注册成功后注册页关闭，回到本页用密码登录
                startActivity(new Intent(mContext, RegActivity.class));
                break;
        }
    }

    /**
     * flag 1 回到主页（重新启动主程序），否则只关闭本页
     */
    private void back() {
        // Any flag other than 1, not only 0, takes the finish() branch.
        if (flag == 1) {
            // Runs before the main screen starts, so the new screen opens after the activities
            // AppManager holds are finished.
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(mContext, MainFragmentActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void showLoginSuccess(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void showLoginFailed(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void doSuccess() {
        // Same exit as the close button, so flag decides where the user lands after a successful
        // login too.
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped only for Back; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 与验证码登录页一样，返回键不关闭登录页，用关闭按钮离开
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
