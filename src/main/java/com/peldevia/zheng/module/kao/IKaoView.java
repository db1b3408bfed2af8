/*
 * Callbacks for the video message screen: one for a loaded page of Article items, one for an error
 * text, one for a Score result.
 */
package com.peldevia.zheng.module.kao;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.Score;

/**
 * View callbacks for the video message list.
 */
public interface IKaoView extends BaseView {
    void setArticleData(BaseListBean<Article> data);

    void showArticleError(String msg);

    void queryScoreSuccess(BaseBean<Score> score);
}
