package com.peldevia.zheng.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ScoreAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.MyComment;
import com.peldevia.zheng.bean.Notice;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 我的评论：分页列表，下拉刷新、上拉加载
 */
public class MyScoreListActivity extends BaseActivity<MyListPresenter> implements IMyListView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private ScoreAdapter mScoreAdapter;
    private ArrayList<MyComment> mComments = new ArrayList<>();

    /**
     * 页码从1开始，为1时 setCommentData 清空原列表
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
        defaultInit(this, "我的评论", true);
        recyclerView = findViewById(R.id.my_recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mScoreAdapter = new ScoreAdapter(R.layout.item_my_comment_list, mComments, this);
        recyclerView.setAdapter(mScoreAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.getMyCommentList(pageNum, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                presenter.getMyCommentList(pageNum, 10);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        presenter.getMyCommentList(pageNum, 10);
    }

    @Override
    public void setMessageData(BaseListBean<Article> data) {

    }

    @Override
    public void setCommentData(BaseListBean<MyComment> data) {
        if (pageNum == 1) {
            mComments.clear();
        }
        mComments.addAll(data.data);
        // 总数是10的倍数时可能还有下一页
        if (mComments.size() % 10 == 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        mScoreAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(1000);
        if (mComments.size() == 0) {
            View view = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = view.findViewById(R.id.content);
            content.setText("暂无数据");
            mScoreAdapter.setEmptyView(view);
        }
    }

    @Override
    public void setNoticeData(BaseListBean<Notice> data) {

    }

    @Override
    public void showArticleError(String msg) {
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadMore();
    }
}
