/*
 * List screen for the user's own comments, built on MyListActivity: it sets the title, binds rows
 * with ScoreAdapter and loads pages of ten through the comment request.
 */
package com.peldevia.zheng.module.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ScoreAdapter;
import com.peldevia.zheng.bean.MyComment;

/**
 * 我的评论
 */
public class MyScoreListActivity extends MyListActivity<MyComment> {

    @Override
    protected String title() {
        return "我的评论";
    }

    @Override
    protected BaseQuickAdapter<MyComment, ?> createAdapter() {
        return new ScoreAdapter(R.layout.item_my_comment_list, items, this);
    }

    @Override
    protected void load(int pageNum) {
        // Page size is fixed at ten, the same as the message list.
        presenter.getMyCommentList(pageNum, 10);
    }
}
