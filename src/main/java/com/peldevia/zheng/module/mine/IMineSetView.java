/*
 * Callbacks MineSetPresenter drives; each of its four requests reports success through its own
 * method and any failure through showLoginFailed.
 */
package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.SetBean;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.bean.VersionBean;

/**
 * 设置页和基本信息页回调
 */
public interface IMineSetView extends BaseView {

    void showLoginSuccess(String msg);

    void showLoginFailed(String errorMsg);

    void doVersionSuccess(VersionBean versionBean);

    /**
     * 用户信息修改成功
     */
    void doSuccess();

    void doInfoSuccess(User user);

    void getSet(SetBean setBean);
}
