/*
 * Password set and reset screen. The code button starts a sixty-second countdown on itself and
 * asks the presenter to send an SMS of type 3. The submit button checks that phone, code and
 * password are all filled, then calls forgetPassword. Both requests report success through
 * showRegisterSuccess, so isSubmit is set just before each request to tell them apart. The
 * countdown is kept so onDestroy can cancel it.
 */
package com.peldevia.zheng.module.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.util.ToastUtils;

/**
 * 设置/重置密码页（设置页的“密码”一栏进入）：手机号、验证码、新密码
 */
public class RegisterActivity extends BaseActivity<RegPresenter> implements IRegView {

    /**
     * These are looked up in initView, where one listener routes both clickable views to
     * onViewClicked.
     */
    EditText etUsername;
    EditText etCode;
    TextView getCode;
    EditText etPassword;
    Button btnLogin;

    /**
     * 短信类型：修改密码
     */
    private static final int SMS_TYPE_PASSWORD = 3;

    /**
     * 发送验证码和修改密码成功都回调 showRegisterSuccess，true 表示最近一次请求是修改密码，成功后关闭本页
     */
    private boolean isSubmit = false;

    private RegActivity.CountDownTimerUtils timerUtils; // the code countdown, cancelled when the screen is destroyed

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating getCode after the screen is gone.
        if (timerUtils != null) timerUtils.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, "设置密码", true);
        etUsername = findViewById(R.id.et_username);
        etCode = findViewById(R.id.et_code);
        getCode = findViewById(R.id.get_code);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);

        // One listener serves both views; onViewClicked tells them apart by id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        getCode.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // Only an empty phone field is rejected; the number's format is not checked here.
                if ("".equals(etUsername.getText().toString())) {
                    ToastUtils.show(this, "手机号不能为空");
                } else {
                    // Cleared so that the success toast for the code request does not close the
                    // screen.
                    isSubmit = false;
                    // 60000 ms in total with 1000 ms ticks, so the button counts down sixty times.
                    timerUtils = new RegActivity.CountDownTimerUtils(getCode, 60000, 1000);
                    timerUtils.start();
                    presenter.sendSMS(etUsername.getText().toString(), SMS_TYPE_PASSWORD);
                }
                break;
            case R.id.btn_login:
                // The checks run in field order and stop at the first empty field, so only one
                // toast shows per tap.
                if ("".equals(etUsername.getText().toString())) {
                    ToastUtils.show(this, "手机号不能为空");
                } else if ("".equals(etCode.getText().toString())) {
                    ToastUtils.show(this, "验证码不能为空");
                } else if ("".equals(etPassword.getText().toString())) {
                    ToastUtils.show(this, "密码不能为空");
                } else {
                    // Set before the request, so the shared success callback finishes the
                    // activity.
                    isSubmit = true;
                    presenter.forgetPassword(etUsername.getText().toString(), etCode.getText().toString(), etPassword.getText().toString());
                }
                break;
        }
    }

    @Override
    public void showRegisterSuccess(String message) {
        ToastUtils.show(this, message);
        if (isSubmit) {
            finish();
        }
    }

    @Override
    public void regSuccess(String message) {

    }

    /**
     * Failures only show a toast; isSubmit keeps whatever the last request set.
     */
    @Override
    public void showRegisterFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void loginsuccess() {

    }
}
