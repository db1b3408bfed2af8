/*
 * Loads the data behind an ICurriView: article lists, submission types, cities and counties, each
 * fetched through the shared apiServer. Every method passes its Observable and a BaseObserver to
 * addDisposable, which is inherited from BasePresenter. Every failure is reported through
 * showArticleError, so the view has one error path for all five requests.
 */
package com.peldevia.zheng.module.curri;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CityBean;
import com.peldevia.zheng.bean.TypeBean;

import okhttp3.RequestBody;

public class CurriPresenter extends BasePresenter<ICurriView> {

    public CurriPresenter(ICurriView baseView) {
        super(baseView);
    }


    /**
     * 全部
     */
    public void getArticleList(RequestBody requestBody) {
        // Only getMessageList passes true as BaseObserver's second argument; the other four
        // requests pass false.
        addDisposable(apiServer.getAllMessageList(requestBody), new BaseObserver<BaseListBean<Article>>(baseView,false) {
            @Override
            public void onSuccess(BaseListBean<Article> articleListBean) {
                baseView.setArticleData(articleListBean);
            }

            @Override
            public void onError(String msg) {
                // The "" + prefix turns a null message into the text "null" instead of handing
                // null to the view.
                baseView.showArticleError("" + msg);
            }
        });

    }
    /**
     * 首页稿件
     */
    public void getMessageList(RequestBody requestBody) {
        // Both article methods deliver through setArticleData, so the callback does not say which
        // endpoint a list came from; if both requests are in flight, the view receives each result
        // in arrival order.
        addDisposable(apiServer.getMessageList(requestBody), new BaseObserver<BaseListBean<Article>>(baseView,true) {
            @Override
            public void onSuccess(BaseListBean<Article> articleListBean) {
                baseView.setArticleData(articleListBean);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }
        });

    }
    /**
     * 投稿类型
     */
    public void getMessageTypeList() {
        addDisposable(apiServer.getMessageTypeList(), new BaseObserver<BaseListBean<TypeBean>>(baseView,false) {
            @Override
            public void onSuccess(BaseListBean<TypeBean> typeListBean) {
                baseView.setTypeData(typeListBean);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }


        });

    }
    /**
     * 城市
     */
    public void getAllCityList() {
        addDisposable(apiServer.getAllCityList(), new BaseObserver<BaseListBean<CityBean>>(baseView,false) {
            @Override
            public void onSuccess(BaseListBean<CityBean> cityListBean) {
                baseView.setCityData(cityListBean);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }

        });
    }
    /**
     * 根据市获取区县
     */
    public void getCountyListByCity(String cityCode) {
        // Counties arrive through setCityData just like the city list, so the view has to track
        // whether it last asked for cities or for counties.
        addDisposable(apiServer.getCountyListByCity(cityCode), new BaseObserver<BaseListBean<CityBean>>(baseView,false) {
            @Override
            public void onSuccess(BaseListBean<CityBean> cityListBean) {
                baseView.setCityData(cityListBean);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError("" + msg);
            }

        });
    }
}
