/*
 * Callbacks through which CurriPresenter passes article, type and region lists, plus error and
 * collect-result messages, to the screen.
 */
package com.peldevia.zheng.module.curri;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CityBean;
import com.peldevia.zheng.bean.TypeBean;

public interface ICurriView extends BaseView {

    void setArticleData(BaseListBean<Article> articleListBean);
    void setTypeData(BaseListBean<TypeBean> typeBeanBaseListBean);
    /**
     * Receives both the full city list and the county list for one city.
     */
    void setCityData(BaseListBean<CityBean> cityBeanBaseListBean);

    void showArticleError(String msg);

    void showCollectSuccess(String msg);

    void showCollectError(String msg);

    void showUncollectSuccess(String msg);

    void showUncollectError(String msg);
}
