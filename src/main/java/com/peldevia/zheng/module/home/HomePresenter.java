/*
 * Loads data for IHomeView: a paged article list and a news list. Each request is registered with
 * addDisposable, and its observer hands the whole response to the view, or its error text to
 * showArticleError.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;

public class HomePresenter extends BasePresenter<IHomeView> {

    public HomePresenter(IHomeView view) {
        super(view);
    }

    public void getArticleList(int pageNum, int pageSize, int id) {

        // Articles come from the myProjects endpoint, filtered by id and paged by pageNum and
        // pageSize.
        addDisposable(apiServer.myProjects(pageNum, pageSize, id), new BaseObserver<BaseListBean<Article>>(baseView,false) {
            @Override
            public void onSuccess(BaseListBean<Article> res) {
                baseView.setArticleData(res);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }
        });

    }
    public void getNewsList() {
        addDisposable(apiServer.getNewsList(), new BaseObserver<BaseListBean<News>>(baseView,false) {
            @Override
            public void onSuccess(BaseListBean<News> res) {
                baseView.setNewsData(res);
            }

            @Override
            public void onError(String msg) {
                // News failures share the article error callback, so the view gets no sign of
                // which load failed.
                baseView.showArticleError("" + msg);
            }
        });

    }

}
