package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.MyComment;
import com.peldevia.zheng.bean.Notice;

/**
 * 我的留言、我的评论、我的消息的分页列表
 */
public class MyListPresenter extends BasePresenter<IMyListView> {

    public MyListPresenter(IMyListView baseView) {
        super(baseView);
    }

    /**
     * 我的留言
     */
    public void getMyMessageList(int pageNum, int pageSize) {
        addDisposable(apiServer.getMyMessageList(pageNum, pageSize), new BaseObserver<BaseListBean<Article>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<Article> res) {
                baseView.setMessageData(res);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }
        });
    }

    /**
     * 我的评论
     */
    public void getMyCommentList(int pageNum, int pageSize) {
        addDisposable(apiServer.getMyCommentList(pageNum, pageSize), new BaseObserver<BaseListBean<MyComment>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<MyComment> res) {
                baseView.setCommentData(res);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }
        });
    }

    /**
     * 我的消息
     */
    public void getMyNoticeList(int pageNum, int pageSize) {
        addDisposable(apiServer.getMyNoticeList(pageNum, pageSize), new BaseObserver<BaseListBean<Notice>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<Notice> res) {
                baseView.setNoticeData(res);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }
        });
    }
}
