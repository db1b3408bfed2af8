/*
 * Fills MyListActivity's hooks for notices: the title, a CertAdapter over the shared items list,
 * and a presenter call for each page.
 */
package com.peldevia.zheng.module.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.CertAdapter;
import com.peldevia.zheng.bean.Notice;

/**
 * 我的消息：未读消息显示红点
 */
public class MyCertListActivity extends MyListActivity<Notice> {

    @Override
    protected String title() {
        return "我的消息";
    }

    @Override
    protected BaseQuickAdapter<Notice, ?> createAdapter() {
        return new CertAdapter(R.layout.item_my_notice_list, items, this);
    }

    @Override
    protected void load(int pageNum) {
        // 10 must match the page size setListData assumes in its items.size() % 10 check.
        presenter.getMyNoticeList(pageNum, 10);
    }
}
