/*
 * Checks the home page of MainFragmentActivity: its hot-topics list, its news banner and its topic
 * tabs, each tab replacing the list's contents. openHome fills the home and list fields and clears
 * the screens already started, so each later nextStarted answers a tap made by the test. Who is
 * logged in changes what tapping a closed message does, which is why the second test reopens the
 * page after each login.
 */
package com.peldevia.zheng.browse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.peldevia.zheng.R;
import com.peldevia.zheng.module.fragment.HomeFragment;
import com.peldevia.zheng.module.home.AllCommitActivity;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home page of the main screen, its news banner, topic tabs and message list.
 */
public class HomeTest extends BrowseTestBase {

    /**
     * The home fragment's root view and its message list, both set by openHome.
     */
    private View home;
    private RecyclerView list;

    private void openHome() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        home = fragment(main, HomeFragment.class).getView();
        list = home.findViewById(R.id.home_recycler_view);
        // The hot topics' first page, before any tab change asks for another list.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Without this, screens started while the page set up would come out of nextStarted ahead
        // of the ones the test's taps start.
        forgetStarted();
    }

    /**
     * Selecting a tab reloads the list, and the expected row count shows when the new topic's rows
     * are in.
     */
    private void selectTab(int index, int rows) {
        TabLayout tabs = home.findViewById(R.id.toolbar_tab);
        tabs.getTabAt(index).select();
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void homeShowsMostViewedMessagesAndNewsAndOpensThem() throws Exception {
        openHome();
        // The seed's most viewed message leads the hot topics.
        View top = row(list, 0);
        assertEquals("滨河路排污口污水直排河道", text(top, R.id.article_title));
        assertEquals("已回复", text(top, R.id.status_tv));
        top.performClick();
        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class, started(detail));
        assertEquals("4", detail.getStringExtra("id"));

        Banner banner = home.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 3);
        // The banner's ViewPager2 keeps its pages in a RecyclerView, its first child, and that
        // gives access to the page views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        advance(20);
        // Takes the page at the pager's current item rather than position zero, because that is
        // the page on screen.
        View page = pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView;
        assertEquals("东城市启动老旧小区改造第二批项目", text(page, R.id.new_name));
        page.performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class, started(web));
        // Tapping a news page opens the web screen with that news item's address.
        assertEquals("https://api.newsportal.example/news/N1001.html", web.getStringExtra("url"));

        home.findViewById(R.id.searchrl).performClick();
        // The search bar opens the all-messages screen.
        assertEquals(AllCommitActivity.class, started(nextStarted()));
    }

    @Test
    public void closedMessageAsksForLoginAndOpensOnlyForItsAuthor() throws Exception {
        openHome();
        // "创建进行时" lists accepted and in-progress messages, newest first: the seed's closed
        // message by 13800000002 comes first.
        selectTab(1, 5);
        // Visitors see a masked title instead of the real one, and tapping the row leads to login
        // with flag 1.
        View closed = row(list, 0);
        assertEquals("请登录或通过密码查看", text(closed, R.id.article_title));
        closed.performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class, started(login));
        assertEquals(1, login.getIntExtra("flag", 0));

        login("13800000001", "123456");
        openHome();
        selectTab(1, 5);
        row(list, 0).performClick();
        // For a user other than the author, the tap only shows a not-public toast and starts
        // nothing.
        assertEquals("该留言用户设置不公开。", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        login("13800000002", "123456");
        openHome();
        selectTab(1, 5);
        // The author sees the real title and reaches the detail screen of message 11.
        View own = row(list, 0);
        assertEquals("小区供暖温度不达标", text(own, R.id.article_title));
        own.performClick();
        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class, started(detail));
        assertEquals("11", detail.getStringExtra("id"));
    }

    @Test
    public void tabsListTheirTopicAndPagingStopsOnAShortPage() {
        openHome();
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);

        // "整治在行动" holds the replied messages: two, so there is no next page.
        selectTab(2, 2);
        // The rows are listed newest first.
        assertEquals(Arrays.asList("幸福小区电梯频繁故障", "滨河路排污口污水直排河道"),
                titles(list));
        settle(refresh);
        // Two rows are less than a page, so paging has stopped.
        assertFalse(refresh.autoLoadMore());

        // Back on the hot topics a full page loads the next one after it, also when the first try failed.
        selectTab(0, 10);
        settle(refresh);
        // Offline, the load starts but fails, and settling lets it end; the list keeps its ten
        // rows.
        offline(() -> {
            assertTrue(refresh.autoLoadMore());
            settle(refresh);
        });
        assertEquals(10, list.getAdapter().getItemCount());
        // Back online, loading more is still allowed and brings rows after the first ten.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        // The eleventh row must be the first message of the API's second page of ten.
        assertEquals(api().myProjects(2, 10, 5).blockingFirst().data.get(0).getMsgTitle(), titles(list).get(10));
    }
}
