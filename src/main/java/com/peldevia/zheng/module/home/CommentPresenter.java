/*
 * Runs the two comment requests for ICommentView: posting a comment and fetching a page of
 * comments. Each call subscribes an observer through addDisposable and forwards the outcome to the
 * view on success or on error.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CommentBean;

import okhttp3.RequestBody;

public class CommentPresenter extends BasePresenter<ICommentView> {

    public CommentPresenter(ICommentView view) {
        super(view);
    }

    public void publishMessageComment(RequestBody body) {
        addDisposable(apiServer.publishMessageComment(body), new BaseObserver<BaseListBean<Article>>(baseView, true) {
            @Override
            public void onSuccess(BaseListBean<Article> res) {
                // The reply body is ignored; the view only receives a fixed success text.
                baseView.showCollectSuccess("发布成功");

            }

            @Override
            public void onError(String msg) {
                // Prefixing "" turns a null message into the text "null" rather than passing null
                // on to the view.
                baseView.showCollectError("" + msg);
            }
        });
    }

    public void getAllCommentList(int pageNum, int pageSize, String msgId) {
        addDisposable(apiServer.getAllCommentList(pageNum, pageSize, msgId), new BaseObserver<BaseListBean<CommentBean>>(baseView,true) {
            @Override
            public void onSuccess(BaseListBean<CommentBean> res) {
                // Passes only the list, not the rest of the response.
                baseView.setComment(res.data);
            }

            @Override
            public void onError(String msg) {
                baseView.showCollectError("" + msg);
            }
        });
    }
}
