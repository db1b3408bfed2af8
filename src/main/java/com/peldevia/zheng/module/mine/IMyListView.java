/*
 * Generic so one list screen serves several item types through MyListActivity.
 */
package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseView;

import java.util.List;

/**
 * 我的留言、我的评论、我的消息列表回调
 */
public interface IMyListView<T> extends BaseView {

    void setListData(List<T> data);

    void showArticleError(String errorMsg);
}
