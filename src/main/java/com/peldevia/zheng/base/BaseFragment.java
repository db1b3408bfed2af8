/*
 * Gives fragments one setup order in onCreateView: inflate getLayoutId, bind ButterKnife, take the
 * current activity as context, create the presenter, then run initView and initData. onDestroyView
 * unbinds ButterKnife and detaches the presenter. BaseView is implemented with a ViewLoading
 * indicator on the current activity, and code 40301 opens LoginActivity on alternate calls,
 * tracked by the package-level flag.
 */
package com.peldevia.zheng.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading;
import com.peldevia.zheng.module.login.LoginActivity;
import com.yechaoa.yutils.ActivityUtil;

/**
 * Fragment基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P presenter;

    /**
     * Context
     */
    protected Context mContext;
    /**
     * ButterKnife
     */
    private Unbinder unbinder;

    /**
     * Alternation counter for onErrorCode: 1 means the next 40301 opens the login screen.
     */
    int flag =1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Context comes from ActivityUtil's current activity rather than this fragment's host.
        mContext = ActivityUtil.getCurrentActivity();

        // The presenter is made before initView and initData so both can call it.
        presenter = createPresenter();
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initListener();
    }

    /**
     * 绑定布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 创建presenter
     */
    protected abstract P createPresenter();

    private void initListener() {
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the view references bound in onCreateView, which the fragment may
        // outlive.
        unbinder.unbind();
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void onErrorCode(BaseBean baseBean) {
        System.out.println(">>> bean.code >>>" + baseBean.statusCode);
        //用户token错误或者过期
        if (baseBean.statusCode == 40301) {
            System.out.println(">>> act 33 >>>" + flag);
            if (flag == 1) {
                flag++;
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                flag = 1;
            }
            System.out.println(">>> act 331 >>>" + flag);
        }
    }

    @Override
    public void showLoading() {
        // The indicator is attached to whatever activity ActivityUtil reports as current at this
        // moment.
        ViewLoading.show(ActivityUtil.getCurrentActivity(),"加载中");
    }

    @Override
    public void hideLoading(){
        ViewLoading.dismiss(ActivityUtil.getCurrentActivity());
    }
}
