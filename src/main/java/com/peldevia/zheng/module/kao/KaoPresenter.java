/*
 * Requests one page of video messages through addDisposable and forwards the list, or the error
 * text, to the view.
 */
package com.peldevia.zheng.module.kao;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;

/**
 * Loads the video messages for IKaoView.
 */
public class KaoPresenter extends BasePresenter<IKaoView> {

    public KaoPresenter(IKaoView view) {
        super(view);
    }

    public void getArticleList(int pageNum, int pageSize) {
        // pageNum and pageSize go to the API unchanged; this class keeps no paging state of its
        // own.
        addDisposable(apiServer.getVideoMessageList(pageNum, pageSize), new BaseObserver<BaseListBean<Article>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<Article> res) {
                baseView.setArticleData(res);
            }

            @Override
            public void onError(String msg) {
                // Prefixing an empty string turns a null message into the text "null" instead of
                // passing null on.
                baseView.showArticleError("" + msg);
            }
        });
    }
}
