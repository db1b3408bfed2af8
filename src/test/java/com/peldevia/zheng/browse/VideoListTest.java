/*
 * Drives the video tab of the main screen under Robolectric and checks it against the video
 * message list the API returns directly. openVideos builds the main activity, switches to the tab,
 * waits for the first page of rows and clears the activities started along the way. Each test
 * therefore begins from a loaded list and an empty queue of started intents, while the login state
 * set beforehand decides what the rows show. The tests compare row titles with the API's data,
 * follow taps into the feed or the login screen, and page through load-more until a short page
 * ends it.
 */
package com.peldevia.zheng.browse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.fragment.ExamFragment;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The video messages tab of the main screen.
 */
public class VideoListTest extends BrowseTestBase {

    /**
     * Views of the tab, set by openVideos and replaced on each call, so a test that opens the tab
     * again reads the new screen's views.
     */
    private View videos;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    @After
    public void releaseVideos() {
        // Releases every Jzvd player the screens created, so no player is carried from one test
        // into the next.
        Jzvd.releaseAllVideos();
    }

    /** Opens the videos tab as the bottom bar does and lets its first load finish, with no pull to refresh. */
    private void openVideos() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The tab is reached by clicking its bottom-bar item, as a user would; advance then runs
        // before the fragment is looked up.
        main.findViewById(R.id.news_layout).performClick();
        advance(20);
        videos = fragment(main, ExamFragment.class).getView();
        list = videos.findViewById(R.id.home_recycler_view);
        refresh = videos.findViewById(R.id.refreshLayout);
        // The adapter is read only after the fragment has shown rows, so the wait ends once the
        // first page has arrived; settle is then called on the refresh layout before any test
        // pulls more.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle(refresh);
        // The mine page beside it may have asked for a login.
        forgetStarted();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void videosTabListsVideoMessagesAndOpensTheFeedAtTheTappedOne() throws Exception {
        openVideos();
        assertEquals("留言视频", text(videos, R.id.title));
        // The expected titles come from the same first page (page 1, size 10) fetched straight
        // from the API; a closed message shows a fixed placeholder in place of its title.
        List<Article> newest = api().getVideoMessageList(1, 10).blockingFirst().data;
        List<String> expected = new ArrayList<>();
        int open = -1;
        for (int i = 0; i < newest.size(); i++) {
            expected.add(newest.get(i).isOpen() ? newest.get(i).getMsgTitle() : "请登录或通过密码查看");
            // open is the first open video after row 0, so the tapped index is not zero and shows
            // the feed starts at the tapped row. For example, open flags [false, true, true] give
            // open = 1; if no open video follows row 0, open stays -1.
            if (open < 0 && i > 0 && newest.get(i).isOpen()) {
                open = i;
            }
        }
        assertEquals(expected, titles(list));

        row(list, open).performClick();
        Intent feed = nextStarted();
        assertEquals(ActivityTikTok.class, started(feed));
        // The feed gets the whole loaded page and the tapped index, so the message at that index
        // must match the one the API gave.
        assertEquals(open, feed.getIntExtra("index", -1));
        List<Article> datas = (List<Article>) feed.getSerializableExtra("datas");
        assertEquals(newest.size(), datas.size());
        assertEquals(newest.get(open).getMhId(), datas.get(open).getMhId());
    }

    @Test
    public void closedVideoAsksForLoginAndOpensOnlyForItsAuthor() throws Exception {
        // The phone number is 139 followed by the last eight digits of nanoTime, zero-padded,
        // which gives a new account each run; for example, nanoTime 123456789012 gives
        // 13956789012.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        register(phone, "视频" + phone, "123456");
        login(phone, "123456");
        String title = "不公开的视频" + phone;
        // The second argument false makes this video closed, as the placeholder check below
        // confirms; logging out afterwards means the tab is first seen while logged out.
        publish(title, false, "2", "990100", "990102", true);
        logout();

        // The newest video message, this one, comes first.
        openVideos();
        View closed = row(list, 0);
        assertEquals("请登录或通过密码查看", text(closed, R.id.article_title));
        closed.performClick();
        // A logged-out tap on a closed row starts the login screen instead of the feed.
        assertEquals(LoginActivity.class, started(nextStarted()));

        login("13800000001", "123456");
        openVideos();
        row(list, 0).performClick();
        // Another logged-in user is refused with a toast, and no screen is started.
        assertEquals("该留言用户设置不公开。", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // For its author, the same row shows the real title and opens the feed at index 0.
        login(phone, "123456");
        openVideos();
        View own = row(list, 0);
        assertEquals(title, text(own, R.id.article_title));
        own.performClick();
        Intent feed = nextStarted();
        assertEquals(ActivityTikTok.class, started(feed));
        assertEquals(0, feed.getIntExtra("index", -1));
    }

    @Test
    public void loadMoreAppendsPagesAndStopsOnAShortPage() throws Exception {
        // Enough video messages of this test's own that the last page is short (5 of 10).
        login("13800000003", "123456");
        int count = videoCount();
        // more tops the count up so that total is 15 or ends in 5, leaving a last page of 5 rows
        // on a 10-row page. For example, count 3 gives more 12 and total 15, count 27 gives (15 -
        // 7) % 10 = 8 and total 35, and count 25 gives 0 and stays at 25.
        int more = count <= 15 ? 15 - count : (15 - count % 10) % 10;
        for (int i = 0; i < more; i++) {
            publish("翻页视频" + i, true, "1", "990200", "990202", true);
        }
        int total = count + more;
        logout();

        openVideos();
        assertEquals(10, list.getAdapter().getItemCount());
        // A load that fails ends, and the next one asks for the same page.
        offline(() -> {
            assertTrue(refresh.autoLoadMore());
            settle(refresh);
        });
        assertEquals(10, list.getAdapter().getItemCount());
        while (list.getAdapter().getItemCount() < total) {
            int shown = list.getAdapter().getItemCount();
            assertTrue(refresh.autoLoadMore());
            // Each load must add one page, and Math.min caps the expected count at total; with
            // total 15 the loop runs once and waits for 15 rows.
            waitFor(() -> list.getAdapter().getItemCount() == Math.min(shown + 10, total));
            settle(refresh);
        }
        // After the short last page, autoLoadMore returns false, so the layout offers no more
        // pages.
        assertFalse(refresh.autoLoadMore());
    }
}
