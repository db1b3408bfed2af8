/*
 * Shows a paged list of message videos that KaoPresenter loads ten at a time, and opens a tapped
 * entry in ActivityTikTok or sends the user to log in first. Pull-to-refresh sets pageNum to 1 and
 * load-more raises it before each request. The presenter answers through setArticleData or
 * showArticleError, which merge the page into mArticles and close the refresh header and footer.
 * mArticles is both the list the adapter draws and the list handed whole to the player screen. A
 * score reply from the same presenter is shown in a dialog.
 */
package com.peldevia.zheng.module.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.TestAdapter;
import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.Score;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.kao.IKaoView;
import com.peldevia.zheng.module.kao.KaoPresenter;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;

import java.util.ArrayList;

public class ExamFragment extends BaseFragment<KaoPresenter> implements IKaoView, BaseQuickAdapter.OnItemChildClickListener {
    private TestAdapter mArticleAdapter;
    /**
     * Declared as ArrayList, not List, so onItemChildClick can put it into an Intent as a
     * Serializable extra. The adapter holds this same instance, so the list is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<Article> mArticles = new ArrayList<>();
    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the page last requested, starting at 1. Refresh resets it, load-more raises it before
     * the request, and a failed request lowers it again.
     */
    private int pageNum = 1;
    @BindView(R.id.title)
    TextView title;


    @SuppressLint("CheckResult")
    @Override
    protected void initView() {

        title.setText("留言视频");
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));



        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // The page size of 10 here matches the divisibility-by-10 test in setArticleData.
                presenter.getArticleList(pageNum, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                presenter.getArticleList(pageNum, 10);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh plays the header animation and fires onRefresh, which requests page 1.
        refreshLayout.autoRefresh();

        // The adapter wraps mArticles itself, so later changes to that list appear after
        // notifyDataSetChanged.
        mArticleAdapter = new TestAdapter(R.layout.item_video_list, mArticles, getActivity());
        mHomeRecyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemChildClickListener(this);

    }




    @Override
    protected void initData() {
        // Asks for the current page, which is 1 at start, with the same page size of 10.
        presenter.getArticleList(pageNum, 10);
    }

    @Override
    public void setArticleData(BaseListBean<Article> data) {
        // Page 1 replaces the list, and any later page is appended to it.
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(data.data);
        // A total that is a multiple of 10 is read as "more may follow". With 20 items load-more
        // stays on; with 25 items or an empty page it stops.
        if (data.data.size() > 0 && mArticles.size() % 10 == 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The child-click listener is set again on each reply, the same as in initView.
        mArticleAdapter.setOnItemChildClickListener(this);
        mArticleAdapter.notifyDataSetChanged();
        // Closes the refresh header after a 1000 ms delay, whether the reply came from a refresh
        // or from a load-more.
        refreshLayout.finishRefresh(1000);
        // The empty view appears only when nothing at all is loaded, for example when page 1 comes
        // back with no items.
        if (mArticles.size() == 0) {
            View view = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = view.findViewById(R.id.content);
            content.setText("暂无数据");
            mArticleAdapter.setEmptyView(view);
        }
    }
    @Override
    public void showArticleError(String msg) {
        System.out.println(">>showArticleError>>>>"+ msg);
        refreshLayout.finishRefresh(1000);
        // A failed load-more ends its footer and gives its page back, so the next one asks for it again.
        refreshLayout.finishLoadMore(false);
        if (pageNum > 1) pageNum--;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kao;
    }


    @Override
    protected KaoPresenter createPresenter() {
        return new KaoPresenter(this);
    }

    @Override
    public void queryScoreSuccess(BaseBean<Score> score) {//考核成绩
        // Passes score.data straight to showDialog.
        showDialog(score.data);
    }

    private void showDialog(Score score ) {
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle("我的成绩");
        // The message lists the theory score, the practical score and the result, one per line.
        builer.setMessage("理论成绩:" + score.getTheoryScore() + "\n" + "实操成绩:" + score.getPracticalScore() + "\n" + "考评结果:" + score.getResult() );

        builer.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builer.show();
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mArticles directly, so the adapter must show this list in the same
        // order.
        Article item = mArticles.get(position);
        // An entry that is not open needs a login. After that, the OneselfMessage flag decides: 0
        // shows a toast and any other value opens the player.
        if (!item.isOpen()){
            if (!SpUtil.getBoolean("isLogin")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // flag 1 is passed to LoginActivity, and its meaning is set there.
                intent.putExtra("flag", 1);
                startActivity(intent);
                return;
            }
            if (item.getOneselfMessage()==0){
                ToastUtils.show(mContext,"该留言用户设置不公开。");
            }else {
                Intent intent = new Intent(mContext, ActivityTikTok.class);
                intent.putExtra("index",  position);
                // Sends the whole loaded list with the tapped index, so the player starts at that
                // entry and can move through the rest.
                intent.putExtra("datas",  mArticles);
                startActivity(intent);
            }
        }else {
            // Open entries skip both the login check and the OneselfMessage check.
            Intent intent = new Intent(mContext, ActivityTikTok.class);
            intent.putExtra("index",  position);
            intent.putExtra("datas",  mArticles);
            startActivity(intent);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
