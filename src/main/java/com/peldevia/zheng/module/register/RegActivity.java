/*
 * Screen for signing up with a username, phone number, SMS code and password. ButterKnife fills
 * the view fields, and one click handler dispatches by view id: toggling password visibility,
 * validating and submitting the form, requesting a code and closing. Requests go through
 * RegPresenter, which reports back through the IRegView callbacks shown here. A countdown timer
 * locks the code button for sixty seconds after each request and is cancelled in onDestroy.
 */
package com.peldevia.zheng.module.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.util.ToastUtils;

public class RegActivity extends BaseActivity<RegPresenter> implements IRegView {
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
    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.et_username2)
    EditText etUsername2;
    @BindView(R.id.del_all2)
    ImageView delAll2;
    /**
     * 0 means the password is masked and 1 means it is shown; each pass_see click flips it.
     */
    private int see = 0; //控制密码显示隐藏
    private CountDownTimerUtils timerUtils; // the code countdown, cancelled when the screen is destroyed

    @Override
    protected void onDestroy() {
        // The timer exists only after the first valid code request, hence the null check.
        if (timerUtils != null) timerUtils.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick ids to onViewClicked; the view fields
        // stay null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        etUsername.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  //监听前的文本
            private int editStart;      //光标开始位置
            private int editEnd;        //光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //状态是否发送改变
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // Trimming means input made only of spaces still hides the delete icon.
                if (etUsername.getText().toString().trim().length() > 0) {
                    //输入框有内容
                    delAll.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift while typing.
                    delAll.setVisibility(View.INVISIBLE);
                }
            }

            //输入后状态
            @Override
            public void afterTextChanged(Editable s) {
                // 11 is the fixed cut point; anything typed beyond it is removed.
                editStart = 11;
                editEnd = s.length();
                Log.d("Tag", editStart+"");
                Log.d("Tag", editEnd+"");
                // Past 11 characters this deletes everything after the eleventh, and the cursor
                // goes to the end of the 11 that stay.
                if (temp.length() > 11)//输入长度设置
                {
                    // Example: a twelfth digit makes temp 12 long, so the toast appears and the
                    // text is cut back to 11.
                    Toast.makeText(RegActivity.this,
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    s.delete(editStart, editEnd);
                    etUsername.setText(s);
                    etUsername.setSelection(editStart);
                }
            }


        });
        // Clearing the text fires the watcher above, which sees an empty field and hides this
        // icon.
        delAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etUsername.setText("");
            }
        });
    }


    @OnClick({R.id.pass_see, R.id.btn_login, R.id.get_code, R.id.exit_iv, R.id.del_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pass_see:
                // Switches between showing plain text and masking the password, swapping the eye
                // icon to match.
                if (see == 0) {
                    see = 1;
                    passSee.setBackgroundResource(R.mipmap.pass_see);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //显示密码
                } else {
                    see = 0;
                    passSee.setBackgroundResource(R.mipmap.pass_nosee);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码
                }
                break;
            case R.id.btn_login:
                // Fields are checked in a fixed order (username, phone, code, password), and only
                // the first empty one is reported; no trim is applied, so a field of spaces counts
                // as filled.
                if ("".equals(etUsername2.getText().toString())) {
                    ToastUtils.show(this, "用户名不能为空");
                } else if ("".equals(etUsername.getText().toString())) {
                    ToastUtils.show(this, "手机号不能为空");
                } else if ("".equals(etCode.getText().toString())) {
                    ToastUtils.show(this, "验证码不能为空");
                } else if ("".equals(etPassword.getText().toString())) {
                    ToastUtils.show(this, "密码不能为空");
                } else {
                    // Argument order matches RegPresenter.reg: username, phone, code, password.
                    presenter.reg(etUsername2.getText().toString(), etUsername.getText().toString(), etCode.getText().toString(), etPassword.getText().toString());
                }
                break;
            case R.id.get_code:
                if ("".equals(etUsername.getText().toString())) {
                    ToastUtils.show(this, "手机号不能为空");
                } else {
                    // 60000 ms total with a 1000 ms tick; the timer starts before the request, so
                    // the button locks even if sending fails.
                    timerUtils = new CountDownTimerUtils(getCode, 60000, 1000);
                    timerUtils.start();
                    // The phone number is sent with state 1, passed through unchanged to the code
                    // request.
                    presenter.sendSMS(etUsername.getText().toString(), 1);
                }
                break;
            case R.id.exit_iv:
                finish();
                break;

        }
    }

    @Override
    public void showRegisterSuccess(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void regSuccess(String message) {
        // Closing the screen after the toast returns the user to the previous screen once
        // registration succeeds.
        ToastUtils.show(this, message);
        finish();
    }

    @Override
    public void showRegisterFailed(String msg) {
        ToastUtils.show(this, msg);
    }

  @Override
  public void loginsuccess() {

  }


    /**
     * A static nested class holds no hidden reference to the activity; it touches only the
     * TextView it was given.
     */
    static class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button stays unclickable for the whole countdown.
            mTextView.setClickable(false);//设置不能点击
            // Whole seconds are shown by integer division: for example, 42500 ms left displays 42.
            mTextView.setText(millisUntilFinished / 1000 + "秒重新发送");
        }

        @Override
        public void onFinish() {
            // Resets the label and makes the button clickable again once the countdown ends.
            mTextView.setText("发送验证码");
            mTextView.setClickable(true);//重新获得点击
        }
    }
}
