/*
 * Callbacks for the mine screen: a loaded User, a NoticeStatus for message markers, and success or
 * failure texts.
 */
package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.NoticeStatus;
import com.peldevia.zheng.bean.User;

/**
 * 我的页回调：个人信息、消息提示点
 */
public interface IMineView extends BaseView {

    void showLoginSuccess(String msg);

    void showLoginFailed(String errorMsg);

    void doSuccess(User user);

    void doStatus(NoticeStatus noticeStatus);
}
