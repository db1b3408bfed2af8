/*
 * Callback contract for the publish flow: one method reports success text, the other an error
 * message.
 */
package com.peldevia.zheng.module.publish;

import com.peldevia.zheng.base.BaseView;

/**
 * 发布留言回调
 */
public interface IPublishView extends BaseView {

    void showSuccess(String msg);

    void showError(String errorMsg);
}
