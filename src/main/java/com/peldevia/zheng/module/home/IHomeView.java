/*
 * Callbacks the home screen offers to HomePresenter: data setters for articles and news, one error
 * hook shared by both loads, and success and error hooks for collect and uncollect.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;

public interface IHomeView extends BaseView {
    void setArticleData(BaseListBean<Article> data);
    void setNewsData(BaseListBean<News> data);
    void showArticleError(String errorMsg);
    void showCollectSuccess(String data);
    void showCollectError(String errorMsg);
    void showUncollectSuccess(String data);
    void showUncollectError(String errorMsg);


    void start(Voided voided);
}
