/*
 * A JzvdStd subclass for full-screen feed playback. It overrides the single visibility hook so
 * that, in every player state, only the buffering spinner can show.
 */
package com.peldevia.zheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 视频流（item_tiktok）的全屏播放器：不显示播放器的任何控件，只在缓冲时显示加载圈。
 * 因此 TikTokRecyclerViewAdapter 隐藏一次的控件，在之后的状态变化和重新绑定中保持隐藏
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * JzvdStd 的每次状态界面切换都经过这里：除加载圈外一律隐藏
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // loadingPro is passed through unchanged, so the base class still decides when buffering
        // shows. The other six arguments are forced to GONE whatever the caller asked for.
        super.setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, loadingPro,
                View.GONE, View.GONE, View.GONE);
    }
}
