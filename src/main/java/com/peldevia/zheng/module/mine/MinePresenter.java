/*
 * Loads the user's profile and notice status through the API and hands each result to the view.
 * The profile goes to doSuccess, the status goes to doStatus, and any error goes to
 * showLoginFailed.
 */
package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.NoticeStatus;
import com.peldevia.zheng.bean.User;

public class MinePresenter extends BasePresenter<IMineView> {

    public MinePresenter(IMineView baseView) {
        super(baseView);
    }


    public void getMyInfo(String id) {
        addDisposable(apiServer.getMyInfo(id), new BaseObserver<BaseBean<User>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<User> baseBean) {
                baseView.doSuccess(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null on.
                baseView.showLoginFailed("" + msg);
            }
        });
    }


    public void getMyNoticeStatus() {
        addDisposable(apiServer.getMyNoticeStatus(), new BaseObserver<BaseBean<NoticeStatus>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<NoticeStatus> baseBean) {
                baseView.doStatus(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                baseView.showLoginFailed("" + msg);
            }
        });
    }
}
