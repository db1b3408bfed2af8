/*
 * Wraps an RxJava stream from Retrofit for a BaseView: onStart may show loading, each item goes to
 * onSuccess, and onComplete or onError hides loading again. onError turns any failure into a
 * BaseException message for subclasses, and may first pass a code to the view's onErrorCode. A 401
 * becomes code 40301, which the base screens answer by opening the login screen.
 */
package com.peldevia.zheng.base;

import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * RxJava2+Retrofit2的观察者
 */

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    protected BaseView view;
    /**
     * False unless set by the two-argument constructor, so the one-argument form never shows or
     * hides loading.
     */
    private boolean isShowDialog;

    /**
     * 构造方法
     *
     * @param view
     */
    protected BaseObserver(BaseView view) {
        this.view = view;
    }

    protected BaseObserver(BaseView view, boolean isShowDialog) {
        this.view = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        // Loading needs both a view and the flag; onError and onComplete test the same pair, so
        // each shown dialog is hidden.
        if (view != null && isShowDialog) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (view != null && isShowDialog) {
            view.hideLoading();
        }
        BaseException baseException;
        if (e != null) {
            // Retrofit's 401 is found by its exact message text and mapped to 40301, the code the
            // base views treat as a bad or expired token.
            if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                baseException = new BaseException("用户令牌错误或过期");
                if (view != null) {
                    view.onErrorCode(new BaseBean(40301, "用户令牌错误或过期"));
                }
            } else if (e instanceof BaseException) {
                baseException = (BaseException) e;
                if (view != null) {
                    view.onErrorCode(new BaseBean(baseException.getErrorCode(), baseException.getErrorMsg()));
                } else {
                    onError(baseException.getErrorMsg());
                    return;// delivered once, here
                }
            } else if (e instanceof HttpException) {
                baseException = new BaseException("网络问题", e);
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                baseException = new BaseException("连接错误", e);
            } else if (e instanceof InterruptedIOException) {
                baseException = new BaseException("连接超时", e);
            } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                baseException = new BaseException("解析数据失败", e);
            } else {
                baseException = new BaseException("未知错误", e);
            }
        } else {
            // A null throwable still yields a message, so subclasses always get onError(String).
            baseException = new BaseException("未知错误");
        }
        // Every other path ends here, so subclasses always get a message, even after onErrorCode
        // has run.
        onError(baseException.getErrorMsg());
    }

    @Override
    public void onComplete() {
        // Hides the loading shown in onStart; the stream's data was already delivered through
        // onSuccess.
        if (view != null && isShowDialog) {
            view.hideLoading();
        }
    }

    /**
     * 成功回调
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 失败回调
     *
     * @param errorMsg
     */
    public abstract void onError(String errorMsg);
}
