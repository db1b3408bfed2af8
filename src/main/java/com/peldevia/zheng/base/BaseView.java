package com.peldevia.zheng.base;

/**
 * 所有页面的基础接口
 */
public interface BaseView {

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 服务器返回错误码时回调
     *
     * @param baseBean 错误码和描述
     */
    void onErrorCode(BaseBean baseBean);
}
