/*
 * Sends the password login request through addDisposable and, on success, writes the session into
 * shared preferences before telling the view; a failure only shows the message it receives.
 */
package com.peldevia.zheng.module.login;

import android.text.TextUtils;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Token;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;

class LoginPresenter extends BasePresenter<ILoginView> {

    LoginPresenter(ILoginView baseView) {
        super(baseView);
    }

    void login(final String username, final String password) {

        //强制隐藏系统键盘
        YUtils.closeSoftKeyboard();

        addDisposable(apiServer.login(username, password), new BaseObserver<BaseBean<Token>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<Token> bean) {
                baseView.showLoginSuccess("登录成功");
                SpUtil.setBoolean("isLogin", true);
                // Token and id are read from bean.data, and the id is turned into a string by
                // appending an empty string.
                SpUtil.setString("token", bean.data.getAccessToken());
                SpUtil.setString("userid", bean.data.getId() + "");
                SpUtil.setString("LOGINNAME", username);
                // The session lives in the token: no password is kept, and one kept earlier is cleared.
                SpUtil.setString("LOGINPWD", "");
                // Called last, so whatever it starts finds the login flag, token, user id and name
                // already written.
                baseView.doSuccess();
            }

            @Override
            public void onError(String msg) {
                // Appending an empty string turns a null message into the text "null".
                baseView.showLoginFailed(msg + "");
            }
        });

    }

    /**
     * 验证数据是否合格
     */
    private boolean isValid(String username, String password, int usernameMaxLength, int passwordMaxLength) {
        //最大长度设定的一半
        return check(username, usernameMaxLength) && check(password, passwordMaxLength);
    }

    /**
     * Accepts a length from maxLength / 2, rounded down, up to maxLength inclusive; with 11,
     * lengths 5 to 11 pass, and null or empty input always fails.
     */
    private boolean check(String username, int maxLength) {
        return !TextUtils.isEmpty(username) && username.length() <= maxLength && maxLength / 2 <= username.length();
    }
}
