/*
 * Fetches one page of the current user's messages, comments or notices and hands it to the view.
 * The three public methods only pick the request and share getList, so paging state stays with the
 * caller, which passes pageNum and pageSize on every call.
 */
package com.peldevia.zheng.module.mine;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;

import io.reactivex.Observable;

/**
 * 我的留言、我的评论、我的消息的分页列表；每个列表页只调用自己的那一个方法
 */
public class MyListPresenter<T> extends BasePresenter<IMyListView<T>> {

    /**
     * BasePresenter keeps the view as baseView, which receives both the list data and the error
     * text.
     */
    public MyListPresenter(IMyListView<T> baseView) {
        super(baseView);
    }

    /**
     * 我的留言
     */
    public void getMyMessageList(int pageNum, int pageSize) {
        getList(apiServer.getMyMessageList(pageNum, pageSize));
    }

    /**
     * 我的评论
     */
    public void getMyCommentList(int pageNum, int pageSize) {
        getList(apiServer.getMyCommentList(pageNum, pageSize));
    }

    /**
     * 我的消息
     */
    public void getMyNoticeList(int pageNum, int pageSize) {
        getList(apiServer.getMyNoticeList(pageNum, pageSize));
    }

    /**
     * The wildcard Observable lets each endpoint declare its own item type, but the observer reads
     * the body as BaseListBean<T>, so T must match what the chosen endpoint returns. addDisposable
     * registers the subscription with the base presenter.
     */
    private void getList(Observable<? extends BaseListBean<?>> call) {
        addDisposable(call, new BaseObserver<BaseListBean<T>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<T> res) {
                baseView.setListData(res.data);
            }

            @Override
            public void onError(String msg) {
                // Prefixing "" turns a null message into the text "null" rather than passing null
                // on.
                baseView.showArticleError("" + msg);
            }
        });
    }
}
