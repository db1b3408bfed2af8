/*
 * Runs the home screen: a banner of news items, four tabs that pick a category of messages, and
 * one paged list under them that HomePresenter fills ten entries at a time. The type field holds
 * the selected category and pageNum the last page asked for. Refresh, load-more and tab switches
 * each change these two fields before calling getArticleList, and setArticleData merges the reply
 * into mArticles. Both list adapters read that same mArticles list. setArticleData puts the hot
 * adapter on the RecyclerView for type 5 and the article adapter for every other type. Tapping a
 * list entry opens its detail screen, or the login screen when the entry is not open and no login
 * flag is stored.
 */
package com.peldevia.zheng.module.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ArticleAdapter;
import com.peldevia.zheng.adapter.HomeBannerAdapter;
import com.peldevia.zheng.adapter.HomeHotAdapter;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;
import com.peldevia.zheng.module.home.AllCommitActivity;
import com.peldevia.zheng.module.home.HomePresenter;
import com.peldevia.zheng.module.home.IHomeView;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeView, BaseQuickAdapter.OnItemChildClickListener {
    private List<Article> mArticles = new ArrayList<>();
    /**
     * The category sent with each list request: 5 for the first tab, which starts selected, and 1,
     * 2 or 3 for the other tabs, as mapped in onTabSelected.
     */
    private int type = 5;
    /**
     * Holds the page last requested, starting at 1. Refresh and tab switches reset it, load-more
     * raises it, and a failed request lowers it again.
     */
    private int pageNum = 1;
    private ArticleAdapter mArticleAdapter;
    /**
     * This row adapter is used while type is 5; mArticleAdapter serves the other categories.
     */
    private HomeHotAdapter homeHotAdapter;
    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.searchrl)
    RelativeLayout searchrl;

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.getArticleList(pageNum, 10, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                presenter.getArticleList(pageNum, 10, type);
                // Closes the footer after 2000 ms whatever the reply is. setArticleData may close
                // it sooner or switch on the no-more-data state.
                refreshLayout.finishLoadMore(2000);
            }
        });
        mHomeRecyclerView.setNestedScrollingEnabled(false);

        // getTabAt(0) through getTabAt(3) expect at least four tabs in the layout. Each tab gets
        // the same custom item view, whose text is set here.
        toolbarTab.getTabAt(0).setCustomView(R.layout.main_top_item);
        TextView title00 = toolbarTab.getTabAt(0).getCustomView().findViewById(R.id.tv_top_item);
        title00.setText("热点关注");
        // The first tab is styled as selected from the start (bold, 17 sp, selected colour)
        // because type starts at 5. The other tabs keep the item layout's default look until a tab
        // listener restyles them.
        title00.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title00.setTextColor(getResources().getColor(R.color.home_tab_sel_text));
        title00.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        toolbarTab.getTabAt(1).setCustomView(R.layout.main_top_item);
        TextView title01 = toolbarTab.getTabAt(1).getCustomView().findViewById(R.id.tv_top_item);
        title01.setText("创建进行时");

        toolbarTab.getTabAt(2).setCustomView(R.layout.main_top_item);
        TextView title02 = toolbarTab.getTabAt(2).getCustomView().findViewById(R.id.tv_top_item);
        title02.setText("整治在行动");

        toolbarTab.getTabAt(3).setCustomView(R.layout.main_top_item);
        TextView title03 = toolbarTab.getTabAt(3).getCustomView().findViewById(R.id.tv_top_item);
        title03.setText("满意留言墙");

        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println(">>> tag >>>"+tab.getText().toString());
                // Switching tabs starts again at page 1 of the new category.
                pageNum = 1;
                // The match uses the tab's own text, not the custom view's text, so the tab text
                // must equal these labels. A label that matches none of them leaves type
                // unchanged.
                if ("创建进行时".equals(tab.getText().toString())) {
                    type = 1;
                } else if ("整治在行动".equals(tab.getText().toString())) {
                    type = 2;
                } else if ("满意留言墙".equals(tab.getText().toString())) {
                    type = 3;
                } else if ("热点关注".equals(tab.getText().toString())) {
                    type = 5;
                }

                tab.getCustomView().findViewById(R.id.tv_top_item).setSelected(true);
                TextView text = tab.getCustomView().findViewById(R.id.tv_top_item);
                // Copies the tab text onto the custom view and applies the selected look, which
                // onTabUnselected undoes.
                text.setText(tab.getText().toString());
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                text.setTextColor(getResources().getColor(R.color.home_tab_sel_text));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                text.invalidate();
                // The list is not cleared here; setArticleData clears it because pageNum is 1.
                presenter.getArticleList(pageNum, 10, type);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_top_item).setSelected(false);
                TextView textDe = tab.getCustomView().findViewById(R.id.tv_top_item);
                textDe.setText(tab.getText().toString());
                textDe.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textDe.setTextColor(getResources().getColor(R.color.home_tab_text));
                // The unselected look is normal weight, 16 sp and the plain tab colour.
                textDe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textDe.invalidate();
            }

            @SuppressLint("CheckResult")
            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        // Both adapters wrap the same mArticles list, so switching adapters shows the same data
        // with a different row layout.
        mArticleAdapter = new ArticleAdapter(R.layout.item_home_list, mArticles, getActivity());
        homeHotAdapter = new HomeHotAdapter(R.layout.item_home_hot_list, mArticles, getActivity());

        mHomeRecyclerView.setAdapter(mArticleAdapter);
        mHomeRecyclerView.setNestedScrollingEnabled(false);
        mArticleAdapter.setOnItemChildClickListener(this);
        homeHotAdapter.setOnItemChildClickListener(this);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the banner's corners with a 10 px radius. The setClipToOutline call below
                // is what makes drawing follow this outline.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10.0F);
            }
        });
        banner.setClipToOutline(true);
        searchrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search bar opens AllCommitActivity.
                startActivity(new Intent(mContext, AllCommitActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page 1 of the hot category and the banner news together; the replies arrive in
        // setArticleData and setNewsData.
        presenter.getArticleList(pageNum, 10, type);
        presenter.getNewsList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_main;
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setArticleData(BaseListBean<Article> data) {
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(data.data);
        // Same test as on the other list screens. For example, 30 items keeps load-more on, while
        // 34 items or an empty page shows "no more data".
        if (data.data.size() > 0 && mArticles.size() % 10 == 0) {
            System.out.println(">>>>>> finishLoadMore >>>>>");
            refreshLayout.finishLoadMore();
            // A short page of another tab may have turned load-more off.
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The adapter is chosen on each reply, so after a tab switch the row layout changes only
        // when the first page arrives.
        if (type == 5) {
            mHomeRecyclerView.setAdapter(homeHotAdapter);
            homeHotAdapter.notifyDataSetChanged();
        } else {
            mHomeRecyclerView.setAdapter(mArticleAdapter);
            mArticleAdapter.notifyDataSetChanged();
        }
        // Closes the refresh header after a 1000 ms delay.
        refreshLayout.finishRefresh(1000);
        if (mArticles.size() == 0) {
            View view = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = view.findViewById(R.id.content);
            content.setText("暂无项目");
            // The empty view goes on whichever adapter the type selects, the same choice made
            // above.
            if (type == 5) {
                homeHotAdapter.setEmptyView(view);
            } else {
                mArticleAdapter.setEmptyView(view);
            }
        }
    }

    @Override
    public void showArticleError(String msg) {
        // Shows the presenter's message as a toast; the list keeps what it already held.
        ToastUtil.showToast(msg);
        // A failed load-more gives its page back, so the next one asks for it again.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void showCollectSuccess(String msg) {
        ToastUtil.showToast(msg);
        // Only the article adapter's rows are redrawn here.
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCollectError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showUncollectSuccess(String msg) {
        ToastUtil.showToast(msg);
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUncollectError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setNewsData(BaseListBean<News> data) {
        // Each reply builds a new banner adapter over data.data.
        HomeBannerAdapter adapter = new HomeBannerAdapter(data.data, getActivity());
        banner.setAdapter(adapter);
        // The click listener is replaced with each reply, so it reads the list from the latest
        // reply.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object bannerData, int position) {
                // position indexes data.data to pick the url and docid passed to WebActivity.
                System.out.println(">>>> docid >>>>" + data.data.get(position).getDocid());
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", data.data.get(position).getUrl());
                intent.putExtra("docid", data.data.get(position).getDocid());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on a row's root_layout do anything; taps on other child views are ignored.
        if (view.getId() == R.id.root_layout) {
            Article item = mArticles.get(position);
            // Same rules as the video list: an entry that is not open needs a login. After that,
            // OneselfMessage 0 shows a toast and any other value opens the detail screen.
            if (!item.isOpen()) {
                if (!SpUtil.getBoolean("isLogin")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                    return;
                }
                if (item.getOneselfMessage() == 0) {
                    ToastUtils.show(mContext, "该留言用户设置不公开。");
                } else {
                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                    // The detail screen receives only the entry's mhId.
                    intent.putExtra("id", mArticles.get(position).getMhId());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("id", mArticles.get(position).getMhId());
                startActivity(intent);
            }


        }

    }


    // 以下是动态向用户申请权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * READ and WRITE external storage, requested together under code REQUEST_EXTERNAL_STORAGE,
     * which is 1.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 读写权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only WRITE is checked. If it is not granted, both permissions are requested and the
        // answer goes to the given activity's onRequestPermissionsResult with code 1; if it is
        // granted, nothing happens.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void start(Voided data){


    }

}
