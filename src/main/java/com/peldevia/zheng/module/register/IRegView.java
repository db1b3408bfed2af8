/*
 * Callbacks through which the register presenter reports SMS, registration, login and failure
 * results.
 */
package com.peldevia.zheng.module.register;

import com.peldevia.zheng.base.BaseView;

public interface IRegView extends BaseView {

    void showRegisterSuccess(String message);

    void regSuccess(String message);

    void showRegisterFailed(String errorMsg);

    void loginsuccess();
}
