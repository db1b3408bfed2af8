package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.CommentBean;

import java.util.List;

/**
 * View callbacks for the comment screen: the comment list and the result of posting one.
 */
public interface ICommentView extends BaseView {
    void setComment(List<CommentBean> data);

    void showCollectSuccess(String msg);

    void showCollectError(String msg);
}
