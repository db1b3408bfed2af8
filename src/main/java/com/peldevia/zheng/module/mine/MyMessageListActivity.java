package com.peldevia.zheng.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.MyArticleAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.MyComment;
import com.peldevia.zheng.bean.Notice;
import com.peldevia.zheng.module.home.MyMessageDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 我的留言：分页列表，下拉刷新、上拉加载，点击进入我的留言详情
 */
public class MyMessageListActivity extends BaseActivity<MyListPresenter> implements IMyListView, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private MyArticleAdapter mArticleAdapter;
    private ArrayList<Article> mArticles = new ArrayList<>();

    /**
     * 页码从1开始，为1时 setMessageData 清空原列表
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_list;
    }

    @Override
    protected MyListPresenter createPresenter() {
        return new MyListPresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, "我的留言", true);
        recyclerView = findViewById(R.id.my_recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mArticleAdapter = new MyArticleAdapter(R.layout.item_my_message_list, mArticles, this);
        recyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemChildClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.getMyMessageList(pageNum, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                presenter.getMyMessageList(pageNum, 10);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        presenter.getMyMessageList(pageNum, 10);
    }

    @Override
    public void setMessageData(BaseListBean<Article> data) {
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(data.data);
        // 总数是10的倍数时可能还有下一页
        if (mArticles.size() % 10 == 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        mArticleAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(1000);
        if (mArticles.size() == 0) {
            View view = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = view.findViewById(R.id.content);
            content.setText("暂无数据");
            mArticleAdapter.setEmptyView(view);
        }
    }

    @Override
    public void setCommentData(BaseListBean<MyComment> data) {

    }

    @Override
    public void setNoticeData(BaseListBean<Notice> data) {

    }

    @Override
    public void showArticleError(String msg) {
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.root_layout) {
            Article item = mArticles.get(position);
            Intent intent = new Intent(mContext, MyMessageDetailActivity.class);
            intent.putExtra("id", item.getMhId());
            intent.putExtra("msgId", item.getMsgId());
            startActivity(intent);
        }
    }
}
