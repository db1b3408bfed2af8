/*
 * Home screen showing articles in a vertical list. It implements IHomeView, so HomePresenter
 * pushes article data into setArticleData, which builds a fresh ArticleAdapter and listens for
 * taps on item children; collect and uncollect results show a toast and redraw the list. initData
 * starts no request, so the list stays empty until setArticleData is called.
 */
package com.peldevia.zheng.module.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ArticleAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class MainActivity extends BaseActivity<HomePresenter> implements IHomeView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;

    private ArticleAdapter mArticleAdapter;
    /**
     * Last article list received; replaced wholesale by each setArticleData call.
     */
    private List<Article> mArticles = new ArrayList<>();

    /**
     * Set to the adapter position of the last tapped favourite button.
     */
    private int mPosition;
    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setArticleData(BaseListBean<Article> data) {

        // The field and the new adapter share the same list object, data.data.
        mArticles = data.data;
        mArticleAdapter = new ArticleAdapter(R.layout.item_article_list, data.data, this);
        mHomeRecyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void showArticleError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showCollectSuccess(String data) {
        ToastUtil.showToast(data);
        // Needs mArticleAdapter, which exists only after setArticleData has run at least once.
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCollectError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showUncollectSuccess(String data) {
        ToastUtil.showToast(data);
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUncollectError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void start(Voided voided) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the favourite button records a position; taps on other child views are ignored.
            case R.id.article_favorite:
                mPosition = position;
                break;
            default:
                break;
        }
    }

    /**
     * News data is accepted but not shown on this screen.
     */
    @Override
    public void setNewsData(BaseListBean<News> data) {

    }

}
