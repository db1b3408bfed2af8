/*
 * Issues four server requests for the message screen through apiServer and hands each result to
 * the attached IMessageView. Every call is registered with addDisposable together with a
 * BaseObserver whose onSuccess forwards the payload: both detail loads go to setArticleData, the
 * score-name list goes to setStarData, and a recorded score triggers addScore. All four failure
 * paths call showArticleError, so the view has one error channel whichever request failed.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.StarBean;

public class MessagePresenter extends BasePresenter<IMessageView> {

    public MessagePresenter(IMessageView baseView) {
        super(baseView);
    }

    /**
     * Loads a message by mhId alone. MyMessageDetailActivity calls getMyMessageDetail rather than
     * this, but both share the same success and error handling.
     */
    public void getMessageDetail(String mhId) {

        addDisposable(apiServer.getMessageDetail(mhId),
                new BaseObserver<BaseBean<MessageDetailBean>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<MessageDetailBean> beanBaseBean) {

                        System.out.println(">>>>>onSuccess>>>>>>22222");
                        baseView.setArticleData(beanBaseBean);
                        System.out.println(">>>>>onSuccess>>>>>>333333");

                    }

                    @Override
                    public void onError(String msg) {

                        System.out.println(">>>>> on error >>>>>>");
                        // Concatenating with an empty string turns a null message into the text
                        // "null", so the view never receives null here.
                        baseView.showArticleError("" + msg);
                    }
                });

    }

    /**
     * Loads the detail for an id and msgId pair, as read from the launching intent in
     * MyMessageDetailActivity.initData. The result reaches setArticleData.
     */
    public void getMyMessageDetail(String id, String msgId) {

        addDisposable(apiServer.getMyMessageDetail(id, msgId),
                new BaseObserver<BaseBean<MessageDetailBean>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<MessageDetailBean> beanBaseBean) {

                        System.out.println(">>>>>onSuccess>>>>>>");
                        baseView.setArticleData(beanBaseBean);
                    }

                    @Override
                    public void onError(String msg) {

                        System.out.println(">>>>> on error >>>>>>");
                        baseView.showArticleError("" + msg);
                    }
                });

    }

    /**
     * Fetches the list of score options, and only its data list, not the wrapper, is passed to
     * setStarData. Unlike the other three requests, the observer is built with false as its second
     * argument.
     */
    public void getAllUserScoreNameList() {

        addDisposable(apiServer.getAllUserScoreNameList(),
                new BaseObserver<BaseListBean<StarBean>>(baseView, false) {
                    @Override
                    public void onSuccess(BaseListBean<StarBean> beanBaseBean) {

                        System.out.println(">>>>>onSuccess>>>>>>");
                        baseView.setStarData(beanBaseBean.data);
                    }

                    @Override
                    public void onError(String msg) {

                        System.out.println(">>>>> on error >>>>>>");
                        baseView.showArticleError("" + msg);
                    }
                });

    }
    /**
     * Sends the chosen score option stId for mhId. The response body is not read; the view is only
     * told of success through addScore.
     */
    public void addUserScore(String mhId,String stId) {

        addDisposable(apiServer.addUserScore(mhId,stId),
                new BaseObserver<BaseBean<StarBean>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<StarBean> beanBaseBean) {

                        System.out.println(">>>>>onSuccess>>>>>>");
                    baseView.addScore();
                    }

                    @Override
                    public void onError(String msg) {

                        System.out.println(">>>>> on error >>>>>>");
                        baseView.showArticleError("" + msg);
                    }
                });

    }

}
