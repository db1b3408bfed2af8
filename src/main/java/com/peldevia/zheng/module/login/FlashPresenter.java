/*
 * Sends the splash screen's two network requests, login and version check, through the base
 * presenter's subscription helper and passes each result back to the view. A successful login is
 * stored in SpUtil before the view is told.
 */
package com.peldevia.zheng.module.login;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.bean.VersionBean;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;

/**
 * @Description: 启动页
 */
class FlashPresenter extends BasePresenter<IFlashView> {

    FlashPresenter(IFlashView baseView) {
        super(baseView);
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    void login(final String username, final String password) {
        YUtils.closeSoftKeyboard();//关闭软键盘

        //添加订阅
        addDisposable(apiServer.login(username, password), new BaseObserver<BaseBean<Token>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<Token> res) {
                System.out.println(">>token>>>>");
                // FlashActivity reads these values on the next launch: isLogin and LOGINNAME
                // decide auto-login and where the app goes after the version check.
                SpUtil.setBoolean("isLogin", true);
                SpUtil.setString("token", res.data.getAccessToken());
                SpUtil.setString("userid", res.data.getId() + "");
                // Keeps the account name. The session lives in the token: no password is kept, and one kept earlier is cleared.
                SpUtil.setString("LOGINNAME", username);
                SpUtil.setString("LOGINPWD", "");

                // The view is told only after everything is stored, so doLoginSuccess can rely on
                // the saved token.
                baseView.doLoginSuccess();

            }

            @Override
            public void onError(String msg) {
                baseView.showLoginFailed("" + msg);
            }
        });
    }

    void getVersion() {
        //版本更新
        addDisposable(apiServer.getVersion(), new BaseObserver<BaseBean<VersionBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<VersionBean> res) {
                baseView.doSuccess(res.data);
            }

            @Override
            public void onError(String msg) {
                // Version-check errors are reported through showLoginFailed, whose body in
                // FlashActivity is empty, so a failed check leaves the splash as it was.
                baseView.showLoginFailed("" + msg);
            }
        });
    }
}
