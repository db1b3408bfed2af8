/*
 * List screen for the user's own messages, built on MyListActivity: the overrides supply the
 * title, the row adapter and page loading. A tap on a row's root layout opens the message detail
 * screen with that row's ids.
 */
package com.peldevia.zheng.module.mine;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.MyArticleAdapter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.home.MyMessageDetailActivity;

/**
 * 我的留言：点击进入我的留言详情
 */
public class MyMessageListActivity extends MyListActivity<Article> implements BaseQuickAdapter.OnItemChildClickListener {

    @Override
    protected String title() {
        return "我的留言";
    }

    @Override
    protected BaseQuickAdapter<Article, ?> createAdapter() {
        MyArticleAdapter adapter = new MyArticleAdapter(R.layout.item_my_message_list, items, this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void load(int pageNum) {
        // Pages are always requested ten items at a time, and pageNum comes from the base class.
        presenter.getMyMessageList(pageNum, 10);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks from other views in the row are ignored; only root_layout navigates.
        if (view.getId() == R.id.root_layout) {
            // position indexes items, the same list the adapter was built with, so the two must
            // stay in step.
            Article item = items.get(position);
            Intent intent = new Intent(mContext, MyMessageDetailActivity.class);
            // The detail screen reads two extras, "id" from getMhId and "msgId" from getMsgId.
            intent.putExtra("id", item.getMhId());
            intent.putExtra("msgId", item.getMsgId());
            startActivity(intent);
        }
    }
}
