/*
 * Each method sends one API request through addDisposable with a BaseObserver whose onSuccess
 * hands a single IMineSetView callback its result, the data field of the BaseBean for the three
 * reads, and whose onError passes the text to showLoginFailed. The four requests do not depend on
 * one another.
 */
package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.SetBean;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.bean.VersionBean;
import com.yechaoa.yutils.SpUtil;

import okhttp3.RequestBody;

/**
 * 设置页、基本信息页
 */
public class MineSetPresenter extends BasePresenter<IMineSetView> {

    public MineSetPresenter(IMineSetView baseView) {
        super(baseView);
    }

    /**
     * 获取设置信息（当前登录用户）
     */
    public void getUserSet() {
        // The user id is read from SpUtil under "userid" at call time, so the request uses
        // whatever id is stored when it starts.
        addDisposable(apiServer.getUserSet(SpUtil.getString("userid")), new BaseObserver<BaseBean<SetBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<SetBean> baseBean) {
                baseView.getSet(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                // "" + msg turns a null message into the text "null".
                baseView.showLoginFailed("" + msg);
            }
        });
    }

    /**
     * 版本更新
     */
    public void getVersion() {
        // Passes true to BaseObserver, as upUser does; the two reads of the user's data pass
        // false.
        addDisposable(apiServer.getVersion(), new BaseObserver<BaseBean<VersionBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<VersionBean> baseBean) {
                baseView.doVersionSuccess(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                baseView.showLoginFailed("" + msg);
            }
        });
    }

    /**
     * 我的信息
     */
    public void getMyInfo(String id) {
        // Unlike getUserSet, the id comes from the caller rather than from SpUtil.
        addDisposable(apiServer.getMyInfo(id), new BaseObserver<BaseBean<User>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<User> baseBean) {
                baseView.doInfoSuccess(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                baseView.showLoginFailed("" + msg);
            }
        });
    }

    /**
     * 用户信息修改
     */
    public void upUser(RequestBody body) {
        addDisposable(apiServer.upUser(body), new BaseObserver<BaseBean<SetBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<SetBean> baseBean) {
                // Only the fact of success reaches the view; the returned SetBean is not passed
                // on.
                baseView.doSuccess();
            }

            @Override
            public void onError(String msg) {
                baseView.showLoginFailed("" + msg);
            }
        });
    }
}
