/*
 * Callbacks for a message detail screen: the detail itself, an error text, a star list, and a
 * notice that a score was added.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.StarBean;

import java.util.List;

public interface IMessageView extends BaseView {
    void setArticleData(BaseBean<MessageDetailBean> data);
    void showArticleError(String errorMsg);

    void setStarData(List<StarBean> data);

    void addScore();

}
