/*
 * Base for presenters. It holds a view and an API client, runs observables on a background thread
 * with callbacks on the main thread, and collects their subscriptions so that detachView can drop
 * the view and cancel them together.
 */
package com.peldevia.zheng.base;

import com.peldevia.zheng.http.API;
import com.peldevia.zheng.http.RetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter基类
 */
public class BasePresenter<V extends BaseView> {

    private CompositeDisposable compositeDisposable;

    protected V baseView;

    /**
     * Taken from the RetrofitService singleton when each presenter is built.
     */
    protected API.WAZApi apiServer = RetrofitService.getInstance().getApiService();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    /**
     * 解除绑定
     */
    public void detachView() {
        // Once this runs, baseView is null, so any callback that still reaches the view must check
        // for null first.
        baseView = null;
        removeDisposable();
    }

    /**
     * 添加订阅：后台线程请求，主线程回调。
     * The observer is taken raw, so its type need not match the observable's.
     */
    @SuppressWarnings("unchecked")
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the observer itself, so BaseObserver must be a Disposable to be
        // added here. Calling dispose on the container cancels every request added this way.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * 取消所有订阅
     */
    private void removeDisposable() {
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it later. The field is not
            // reset, so an addDisposable call after detachView is cancelled at once.
            compositeDisposable.dispose();
        }
    }
}
