/*
 * Issues the account requests for the register view: sending an SMS code, registering, password
 * login, password reset and phone quick login. Each method closes the soft keyboard, then
 * registers an API call with a BaseObserver that routes the result to a view callback. Failures
 * all go to showRegisterFailed, while successes use different callbacks depending on the request.
 */
package com.peldevia.zheng.module.register;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.bean.User;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;

public class RegPresenter extends BasePresenter<IRegView> {

    public RegPresenter(IRegView baseView) {
        super(baseView);
    }

    /**
     * The code result is reported through showRegisterSuccess with the server's message.
     */
    public void sendSMS(String phoneNumber,int state) {
        //发送前关闭键盘
        YUtils.closeSoftKeyboard();

        addDisposable(apiServer.getcode(phoneNumber,state), new BaseObserver<BaseBean<User>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<User> baseBean) {
                baseView.showRegisterSuccess(baseBean.message);
            }

            @Override
            public void onError(String msg) {
                baseView.showRegisterFailed(msg);
            }
        });
    }

  void reg(String username, String account, String code, String password) {
    //提交前关闭键盘
    YUtils.closeSoftKeyboard();
    // Only this request reports success through regSuccess, which in RegActivity also closes the
    // screen.
    addDisposable(apiServer.registUser(username,account, code, password), new BaseObserver<BaseBean<User>>(baseView, true) {
      @Override
      public void onSuccess(BaseBean<User> baseBean) {

        baseView.regSuccess(baseBean.message);
      }

      @Override
      public void onError(String msg) {
        baseView.showRegisterFailed(msg);
      }
    });
  }

    /**
     * Password login reports success through showRegisterSuccess with the server message; nothing
     * is stored locally.
     */
    void login(String account, String password) {
        //登录前关闭键盘
        YUtils.closeSoftKeyboard();
        addDisposable(apiServer.login(account, password), new BaseObserver<BaseBean<User>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<User> baseBean) {

                baseView.showRegisterSuccess(baseBean.message);
            }

            @Override
            public void onError(String msg) {
                baseView.showRegisterFailed(msg);
            }
        });
    }
    public void forgetPassword(String phone, String code, String password) {
        //提交前关闭键盘
        YUtils.closeSoftKeyboard();
        // Reset success is shown the same way as a sent code, through showRegisterSuccess.
        addDisposable(apiServer.forgetPassword( phone,code,password), new BaseObserver<BaseBean<User>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<User> baseBean) {

                baseView.showRegisterSuccess(baseBean.message);
            }

            @Override
            public void onError(String msg) {
                baseView.showRegisterFailed(msg);
            }
        });
    }

  public void quickLoginByPhone(String phone, String code) {
    YUtils.closeSoftKeyboard();
    addDisposable(apiServer.quickLoginByPhone(phone, code), new BaseObserver<BaseBean<Token>>(baseView, true) {
      @Override
      public void onSuccess(BaseBean<Token> baseBean) {
        // The login flag, user id and access token are written before loginsuccess is called, so
        // the view can rely on them being stored when notified.
        SpUtil.setBoolean("isLogin", true);
        // Appending "" stores the id as a string whatever type getId returns.
        SpUtil.setString("userid", baseBean.data.getId()+"");
        SpUtil.setString("token", baseBean.data.getAccessToken());
        baseView.loginsuccess();
      }

      @Override
      public void onError(String msg) {
        baseView.showRegisterFailed(msg);
      }
    });
  }
}
