package com.peldevia.zheng.module.home;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Plays the video at the "url" extra in a JzvdStd that fills the screen.
 */
public class VideoBigActivity extends BaseActivity {

    private JzvdStd jzVideo;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_big;
    }

    @Override
    protected void initView() {
        jzVideo = findViewById(R.id.jz_video);
        jzVideo.setUp(getIntent().getStringExtra("url"), "");
    }

    @Override
    protected void initData() {
        jzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the player's own full screen, if it was entered.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
