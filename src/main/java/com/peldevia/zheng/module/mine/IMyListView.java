package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.MyComment;
import com.peldevia.zheng.bean.Notice;

/**
 * 我的留言、我的评论、我的消息列表回调。每个列表页只用到自己的那一个 set 方法。
 */
public interface IMyListView extends BaseView {

    void setMessageData(BaseListBean<Article> data);

    void setCommentData(BaseListBean<MyComment> data);

    void setNoticeData(BaseListBean<Notice> data);

    void showArticleError(String errorMsg);
}
