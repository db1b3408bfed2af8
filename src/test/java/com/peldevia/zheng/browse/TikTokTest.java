/*
 * Opens ActivityTikTok with a list of video messages and a start index, as the videos tab and the
 * publish preview do. The tests then check which page's player Jzvd reports as current. The start
 * index picks the page shown and played first, and the optional flag switches the pages to preview
 * mode. Jzvd keeps the current player in a static field, so every test releases all videos
 * afterwards.
 */
package com.peldevia.zheng.browse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.home.MessageDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The full-screen video feed, as the videos tab and the publish preview open it.
 */
public class TikTokTest extends BrowseTestBase {

    /**
     * The feed's RecyclerView, set by open and read by page.
     */
    private RecyclerView feed;

    @After
    public void releaseVideos() {
        // Jzvd.CURRENT_JZVD is static, so without this the next test would start with this test's
        // player as current.
        Jzvd.releaseAllVideos();
    }

    private static ArrayList<Article> videoMessages() {
        // Copied into an ArrayList because open puts the list on the intent as that type.
        return new ArrayList<>(api().getVideoMessageList(1, 10).blockingFirst().data);
    }

    private ActivityController<ActivityTikTok> open(ArrayList<Article> datas, int index, Integer flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTikTok.class)
                .putExtra("datas", datas)
                .putExtra("index", index);
        if (flag != null) {
            intent.putExtra("flag", flag);
        }
        ActivityController<ActivityTikTok> controller = Robolectric.buildActivity(ActivityTikTok.class, intent).setup();
        // Lets the main looper run so the feed lays out its pages and the video at the start index
        // begins.
        advance(20);
        feed = controller.get().findViewById(R.id.rv_tiktok);
        return controller;
    }

    private View page(int position) {
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
        // Returns null when that position has no laid-out view holder.
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void feedOpensAtTheTappedVideoPlaysItAndOpensItsDetail() throws Exception {
        ArrayList<Article> datas = videoMessages();
        open(datas, 1, null);
        Article shown = datas.get(1);
        View page = page(1);
        assertEquals(shown.getMsgTitle(), text(page, R.id.title_tv));
        assertEquals(shown.getStatusName(), text(page, R.id.status_tv));
        Jzvd player = page.findViewById(R.id.videoplayer);
        assertSame(player, Jzvd.CURRENT_JZVD);
        // The player has reached the preparing state, and its address is the message's first
        // video.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(shown.getVideoList().get(0), player.jzDataSource.getCurrentUrl());

        page.findViewById(R.id.btn_register).performClick();
        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class, started(detail));
        // The detail screen gets the message's mhId as its id.
        assertEquals(shown.getMhId(), detail.getStringExtra("id"));
    }

    @Test
    public void swipingPlaysTheNextVideoAndLeavingStopsIt() {
        ActivityController<ActivityTikTok> controller = open(videoMessages(), 0, null);
        feed.smoothScrollToPosition(1);
        // Two seconds of clock let the smooth scroll finish and the new page start playing.
        advance(2000);
        Jzvd next = page(1).findViewById(R.id.videoplayer);
        assertSame(next, Jzvd.CURRENT_JZVD);

        controller.pause();
        // Pausing the screen clears the current player.
        assertNull(Jzvd.CURRENT_JZVD);
        // Back in front, the video in view plays again.
        controller.resume();
        advance(20);
        assertSame(next, Jzvd.CURRENT_JZVD);
    }

    @Test
    public void publishPreviewShowsOnlyTheVideo() {
        // Flag 2 opens the feed as the publish preview.
        open(videoMessages(), 0, 2);
        View page = page(0);
        for (int id : new int[]{R.id.status_tv, R.id.title_tv, R.id.content_tv, R.id.btn_register}) {
            // Status, title, content and the detail button are all hidden, leaving only the video.
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        assertSame(page.findViewById(R.id.videoplayer), Jzvd.CURRENT_JZVD);
    }
}
