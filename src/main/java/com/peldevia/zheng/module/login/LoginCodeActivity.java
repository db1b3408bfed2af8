/*
 * A phone-number and SMS-code login screen that drives a RegPresenter and receives its callbacks
 * through the IRegView methods. Tapping the code button starts a sixty-second countdown on that
 * button and asks the presenter to send an SMS. Tapping login checks the phone, the code and the
 * agreement checkbox, then calls quickLoginByPhone. A listener set in initView copies the checkbox
 * state into isyes, and the countdown is held in timerUtils so onDestroy can cancel it. The other
 * taps open password login, registration or the policy web page, or leave the screen.
 */
package com.peldevia.zheng.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.AppManager;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.module.register.IRegView;
import com.peldevia.zheng.module.register.RegActivity;
import com.peldevia.zheng.module.register.RegPresenter;
import com.peldevia.zheng.util.ToastUtils;

public class LoginCodeActivity extends BaseActivity<RegPresenter> implements IRegView{

    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.to_reg_tv)
    TextView toRegTv;
    @BindView(R.id.top_ll)
    RelativeLayout topLl;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.del_all)
    ImageView delAll;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.pass_see)
    ImageView passSee;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_login_rl)
    Button btnLoginRl;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.to_login_ll)
    LinearLayout toLoginLl;
    @BindView(R.id.zhengce)
    TextView zhengce;
    @BindView(R.id.yes_cb)
    CheckBox yesCb;
    /**
     * Read from the launching intent's "flag" extra, 0 when absent; only the value 1 changes what
     * the exit icon does.
     */
    private int flag = 0;
    /**
     * Mirrors the agreement checkbox and starts false, so login is refused until the box has been
     * ticked.
     */
    private boolean isyes = false;
    private CountDownTimerUtils timerUtils; // the code countdown, cancelled when the screen is destroyed

    @Override
    protected void onDestroy() {
        // Without this a running countdown would keep calling onTick and onFinish on the code
        // button after the screen is gone.
        if (timerUtils != null) timerUtils.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Every view looked up in LoginCodeActivity_ViewBinding must exist in this layout, since
        // each of those lookups is required.
        return R.layout.activity_reg;
    }

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter(this);
    }

    @Override
    protected void initView() {
        flag = getIntent().getIntExtra("flag",0);
        zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://policy.example/yinsizhengce.html ");
                intent.putExtra("titlestr","用户隐私协议");
                startActivity(intent);
            }
        });
        yesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isyes = true;
                } else {
                    isyes = false;
                }
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void regSuccess(String msg) {

    }

    @Override
    public void showRegisterSuccess(String msg) {
        ToastUtils.show(mContext,msg);
    }

    @Override
    public void showRegisterFailed(String msg) {
        ToastUtils.show(mContext,msg);
    }

    @Override
    public void loginsuccess() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are only logged and return false without reaching super.onKeyDown; every
        // other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.exit_iv,R.id.to_reg_tv,R.id.get_code,R.id.btn_login,R.id.to_login_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit_iv:
                // With flag 1 the whole activity stack is finished and the main screen is started
                // fresh; otherwise only this screen closes.
                if(flag==1){
                    AppManager.getAppManager().finishAllActivity();
                    // 重新启动主程序
                    Intent intent = new Intent(mContext, MainFragmentActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }

                break;
            // Switching to password login or registration replaces this screen rather than
            // stacking a new one on top of it.
            case R.id.to_login_ll:
                System.out.println(">>>>> to_login_ll >>>>>");
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.to_reg_tv:
                startActivity(new Intent(mContext, RegActivity.class));
                finish();
                break;

            case R.id.btn_login:
                // Checks run in a fixed order (phone, then code, then agreement), and only the
                // first failure is shown; text made only of spaces is not equal to the empty
                // string and passes.
                if (!"".equals(etUsername.getText().toString())) {
                    if (!"".equals(etCode.getText().toString())) {
                        if(isyes){
                            presenter.quickLoginByPhone(etUsername.getText().toString(),etCode.getText().toString());
                        }else{
                            ToastUtils.show(mContext,"请阅读并勾选隐私协议");
                        }

                    }else{
                        ToastUtils.show(this,"请填写验证码");
                    }
                }else{
                    ToastUtils.show(mContext,"手机号不能为空");
                }

                break;
            case R.id.get_code:
                // The countdown starts before the SMS request is made, so the button stays blocked
                // even if sending fails; with no phone number neither step happens.
                if (!"".equals(etUsername.getText().toString())) {
                    // 60000 ms in 1000 ms steps gives about sixty ticks before onFinish.
                    timerUtils = new CountDownTimerUtils(getCode, 60000, 1000);
                    timerUtils.start();
                    presenter.sendSMS(etUsername.getText().toString(),2);
                }
                else {
                    ToastUtils.show(mContext,"手机号不能为空");
                }
                break;
        }
    }

    /**
     * 验证码倒计时
     */

    class CountDownTimerUtils extends CountDownTimer {

        /**
         * The button being counted down; each tick makes it unclickable, and only onFinish makes
         * it clickable again.
         */
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            mTextView.setClickable(false);
            // Integer division truncates, so 59999 ms left shows as 59 seconds.
            mTextView.setText(millisUntilFinished / 1000 + "秒重新发送");

        }

        @Override
        public void onFinish() {

            // Restores the label and re-enables taps so that a new code can be requested.
            mTextView.setText("发送验证码");
            mTextView.setClickable(true);

        }
    }
}
