/*
 * Checks the logged-in user's three list screens (own messages, comments made, notices received)
 * under Robolectric: each test sets up users and content, opens a screen, waits until its adapter
 * holds the expected number of rows and reads the bound views. The helpers list and open share the
 * single RecyclerView lookup these screens use. Other tests cover a recycled row that loses its
 * rating, time text passed through unchanged, the no-data row, and load-more followed by refresh.
 */
package com.peldevia.zheng.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ArticleAdapter;
import com.peldevia.zheng.adapter.CertAdapter;
import com.peldevia.zheng.adapter.HotArticleAdapter;
import com.peldevia.zheng.adapter.MyArticleAdapter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.home.MyMessageDetailActivity;
import com.peldevia.zheng.module.mine.MyCertListActivity;
import com.peldevia.zheng.module.mine.MyMessageListActivity;
import com.peldevia.zheng.module.mine.MyScoreListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user's own messages, comments and notices, each a paged list from the stand-in.
 */
public class MyListsTest extends MineTestBase {

    /**
     * All three list screens show their rows in the view with this id, so one lookup serves every
     * screen tested here.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.my_recycler_view);
    }

    /**
     * Builds and fully sets up the screen, then waits until the adapter holds exactly rows items;
     * an empty list still counts 1, because it shows a single no-data row.
     */
    private static RecyclerView open(Class<? extends Activity> screen, int rows) {
        RecyclerView list = list(Robolectric.buildActivity(screen).setup().get());
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void myMessagesOpenTheirOwnDetail() {
        // The first message belongs to the first user created, so the expected count of 1 below
        // shows that only the second user's own message is listed.
        newUser("别人的留言");
        publish("别人的留言标题");
        newUser("我的留言");
        Article mine = publish("我的留言标题");

        RecyclerView list = open(MyMessageListActivity.class, 1);
        View row = row(list, 0);
        assertEquals("我的留言标题", text(row, R.id.article_title));
        // The time line joins the prefix, the message id, four spaces and the in-date exactly as
        // stored, with no conversion.
        assertEquals("编号:" + mine.getMsgId() + "    " + mine.getInDate(), text(row, R.id.article_time));

        // Earlier started intents are dropped first, so the intent read next is the one the tap on
        // the row starts.
        forgetStarted();
        tap(row.findViewById(R.id.root_layout));
        Intent detail = nextStarted();
        assertEquals(MyMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is keyed by two extras: "id" carries getMhId and "msgId" carries
        // getMsgId.
        assertEquals(mine.getMhId(), detail.getStringExtra("id"));
        assertEquals(mine.getMsgId(), detail.getStringExtra("msgId"));
        MyMessageDetailActivity shown = Robolectric.buildActivity(MyMessageDetailActivity.class, detail).setup().get();
        waitFor(() -> "我的留言标题".equals(text(shown.getWindow().getDecorView(), R.id.news_title)));

        // A row reused for a message without a rating no longer shows the rating of the one before.
        JsonObject json = new Gson().toJsonTree(mine).getAsJsonObject();
        // The round trip through Gson JSON yields two articles that differ only in netizenRating,
        // so that field is the only change the adapter sees.
        json.addProperty("netizenRating", "5");
        Article rated = new Gson().fromJson(json, Article.class);
        json.remove("netizenRating");
        MyArticleAdapter adapter = new MyArticleAdapter(R.layout.item_my_message_list,
                Arrays.asList(rated, new Gson().fromJson(json, Article.class)), shown);
        // One holder is bound twice, as a RecyclerView does when it recycles a row; the second
        // bind must hide what the first one showed.
        BaseViewHolder reused = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.getView(R.id.netizen_rating_tv).getVisibility());
        adapter.onBindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.getView(R.id.netizen_rating_tv).getVisibility());
    }

    @Test
    public void listTimesThatAreNotUtcShowAsTheyCame() {
        // All four adapters expose the same static conversion; each must return a time without a
        // UTC form unchanged and must map null to null.
        List<Function<String, String>> conversions = Arrays.asList(ArticleAdapter::utcToLocal,
                HotArticleAdapter::utcToLocal, MyArticleAdapter::utcToLocal, CertAdapter::utcToLocal);
        for (Function<String, String> utcToLocal : conversions) {
            assertEquals("2024-03-02 09:15:00", utcToLocal.apply("2024-03-02 09:15:00"));
            assertNull(utcToLocal.apply(null));
        }
    }

    @Test
    public void commentShowsInMyCommentsAndAsUnreadNoticeForTheAuthor() {
        // The returned account is kept so the test can log back in as the author once the comment
        // has been written.
        String author = newUser("被评论的作者");
        Article message = publish("等评论的留言");
        newUser("评论人");
        comment(message, "写得很清楚");

        // The comment list belongs to the commenter, who is logged in at this point.
        View comment = row(open(MyScoreListActivity.class, 1), 0);
        assertEquals("写得很清楚", text(comment, R.id.content));
        assertEquals("评论留言：等评论的留言", text(comment, R.id.message_title));
        assertTrue(text(comment, R.id.auther).startsWith("评论人"));

        login(author, PASSWORD);
        View notice = row(open(MyCertListActivity.class, 1), 0);
        assertEquals("留言有新评论", text(notice, R.id.article_title));
        assertTrue(text(notice, R.id.article_chapter).endsWith("评论了您的留言《等评论的留言》：写得很清楚"));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.message_stuts).getVisibility());

        // Opening the notices a second time shows the same entry as read: the marker becomes
        // INVISIBLE rather than GONE, so the row keeps its layout.
        View again = row(open(MyCertListActivity.class, 1), 0);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.message_stuts).getVisibility());
    }

    @Test
    public void emptyListsSayNoData() {
        newUser("什么都没有");
        // A fresh user has nothing, so each screen shows only its single no-data row.
        for (Class<? extends Activity> screen : new Class[]{MyMessageListActivity.class, MyScoreListActivity.class,
                MyCertListActivity.class}) {
            assertEquals("暂无数据", text(row(open(screen, 1), 0), R.id.content));
        }
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() {
        newUser("十一条留言");
        // Eleven messages is one more than the first page of 10, so the next page holds exactly
        // one row.
        for (int i = 1; i <= 11; i++) {
            publish("第" + i + "条");
        }
        MyMessageListActivity screen = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        RecyclerView list = list(screen);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Newest first: the message published last is at row 0.
        assertEquals("第11条", text(row(list, 0), R.id.article_title));

        // advance lets virtual time pass for the layout's delayed callbacks before waiting for the
        // eleventh row.
        refresh.autoLoadMore();
        advance(1000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("第1条", text(row(list, 10), R.id.article_title));
        // Time is advanced again so the load-more settles before the refresh begins.
        advance(1000);

        refresh.autoRefresh();
        advance(1000);
        // A refresh replaces the rows with page 1, so the count drops back from 11 to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("第11条", text(row(list, 0), R.id.article_title));
    }
}
