package com.peldevia.zheng.util;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 视频流的播放内核。ijkplayer 不可用，由饺子播放器自带的 JZMediaSystem（系统 MediaPlayer）播放
 */
public class JZMediaIjk extends JZMediaSystem {

    /** Jzvd 按 (Jzvd) 构造器反射创建 */
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
