/*
 * Password login callbacks: a success or failure message, and doSuccess to leave the screen.
 */
package com.peldevia.zheng.module.login;

import com.peldevia.zheng.base.BaseView;

/**
 * 账号密码登录回调
 */
public interface ILoginView extends BaseView {

    void showLoginSuccess(String msg);

    void showLoginFailed(String errorMsg);

    /**
     * 登录信息已保存之后调用
     */
    void doSuccess();
}
