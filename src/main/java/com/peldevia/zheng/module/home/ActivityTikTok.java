package com.peldevia.zheng.module.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.TikTokRecyclerViewAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.view.JzvdStdTikTok;

import java.util.ArrayList;

/**
 * Full-screen vertical pager over the videos of the "datas" extra, opened at "index". Only the
 * row that is snapped into view plays. "flag" is handed to the adapter: 1 (the default) shows
 * the texts over the video, 2 (the publish preview) hides them.
 */
public class ActivityTikTok extends BaseActivity {

    private RecyclerView rvTiktok;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private ArrayList<Article> datas;
    /**
     * Position of the row that is playing; -1 until the first one starts.
     */
    private int playing = -1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected void initView() {
        datas = (ArrayList<Article>) getIntent().getSerializableExtra("datas");
        int index = getIntent().getIntExtra("index", 0);
        int flag = getIntent().getIntExtra("flag", 1);

        rvTiktok = findViewById(R.id.rv_tiktok);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvTiktok.setLayoutManager(layoutManager);
        // Each fling stops on exactly one full-screen row.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvTiktok);
        rvTiktok.setAdapter(new TikTokRecyclerViewAdapter(this, datas, flag));
        layoutManager.scrollToPosition(index);

        rvTiktok.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisible();
                }
            }
        });
    }

    /**
     * Starts the player of the row in view, unless it is already the one playing. Starting it
     * stops the previous player.
     */
    private void playVisible() {
        View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            return;
        }
        int position = layoutManager.getPosition(view);
        if (position == playing) {
            return;
        }
        playing = position;
        JzvdStdTikTok player = view.findViewById(R.id.videoplayer);
        player.startVideo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        // The row in view starts again in onResume.
        playing = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted because the rows exist only after a layout pass.
        rvTiktok.post(new Runnable() {
            @Override
            public void run() {
                playVisible();
            }
        });
    }
}
