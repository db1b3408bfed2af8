/*
 * Subclasses supply a title, an adapter over items and a load call; this class owns paging.
 * initData and pull-to-refresh request page 1, load-more requests the next page, and the presenter
 * answers through setListData or showArticleError. setListData replaces or extends items depending
 * on pageNum, settles the refresh layout's footer and adds a placeholder when the list is empty;
 * showArticleError rolls pageNum back so the failed page is requested again.
 */
package com.peldevia.zheng.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的留言、我的评论、我的消息：分页列表，下拉刷新、上拉加载
 */
public abstract class MyListActivity<T> extends BaseActivity<MyListPresenter<T>> implements IMyListView<T> {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Created here and handed to createAdapter, so the adapter and this class share one list that
     * setListData changes in place before notifyDataSetChanged.
     */
    protected final ArrayList<T> items = new ArrayList<>();
    private BaseQuickAdapter<T, ?> adapter;

    /**
     * 页码从1开始，为1时 setListData 清空原列表
     */
    private int pageNum = 1;

    protected abstract String title();

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    /**
     * 请求第 pageNum 页，每页10条
     */
    protected abstract void load(int pageNum);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_list;
    }

    @Override
    protected MyListPresenter<T> createPresenter() {
        return new MyListPresenter<>(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, title(), true);
        recyclerView = findViewById(R.id.my_recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before loading, so the answer replaces the list in setListData.
                pageNum = 1;
                load(pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; showArticleError lowers it again on failure, so the
                // next load-more asks for the same page.
                pageNum++;
                load(pageNum);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        // Page 1 on start, so setListData clears before adding.
        pageNum = 1;
        load(pageNum);
    }

    @Override
    public void setListData(List<T> data) {
        // pageNum is the page requested last, not necessarily the page of this answer; a refresh
        // during a load-more could clear the list for the wrong answer.
        if (pageNum == 1) {
            items.clear();
        }
        items.addAll(data);
        // 总数是10的倍数时可能还有下一页; an empty page means there is no more
        if (data.size() > 0 && items.size() % 10 == 0) {
            // Example: 10 items on page 1 give 10 % 10 = 0, so loading stays open; a second page
            // of 4 gives 14, which closes it for good.
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        // Called on every answer, load-more included; it ends a pull-to-refresh after a 1000 ms
        // delay.
        refreshLayout.finishRefresh(1000);
        // The placeholder is built only when nothing is left after this answer; the adapter shows
        // it while its list is empty.
        if (items.size() == 0) {
            View view = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = view.findViewById(R.id.content);
            content.setText("暂无数据");
            adapter.setEmptyView(view);
        }
    }

    @Override
    public void showArticleError(String msg) {
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadMore();
        // Page 1 is never rolled back, so a failed refresh leaves pageNum at 1.
        if (pageNum > 1) pageNum--;
    }
}
