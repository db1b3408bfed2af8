/*
 * Sends a publish request with a prepared body and reports the outcome to the publish view.
 * Success always shows the same fixed text, and failure shows the server or network message.
 */
package com.peldevia.zheng.module.publish;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.StarBean;

import okhttp3.RequestBody;

public class PublishPresenter extends BasePresenter<IPublishView> {

    public PublishPresenter(IPublishView baseView) {
        super(baseView);
    }

    /**
     * The body is passed through unchanged; the returned StarBean payload is not read.
     */
    public void wechatPublishMessage(RequestBody body) {
        addDisposable(apiServer.wechatPublishMessage(body), new BaseObserver<BaseBean<StarBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<StarBean> baseBean) {
                baseView.showSuccess("操作成功");
            }

            @Override
            public void onError(String msg) {
                // Appending "" turns a null message into the text "null", so showError never
                // receives null.
                baseView.showError(msg+"");
            }
        });
    }
}
