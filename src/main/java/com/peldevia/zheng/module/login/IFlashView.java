/*
 * Splash screen callbacks: version info, and completion, success and failure of the automatic
 * login.
 */
package com.peldevia.zheng.module.login;

import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.VersionBean;

/**
 * 启动页回调：版本信息、自动登录结果
 */
public interface IFlashView extends BaseView {

    void doSuccess(VersionBean versionBean);

    void doLoginSuccess();

    void showLoginSuccess(String msg);

    void showLoginFailed(String errorMsg);
}
