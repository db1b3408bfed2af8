/*
 * Exercises the all-messages list, ShareFragment, both as the main screen's tab and inside
 * AllCommitActivity, against seeded messages and freshly published ones. openFromSearchBar and the
 * main-tab test fill the screen, list and refresh fields, which numbers and search then read.
 * Tests wait for the first page of ten rows before acting, and they compare the rows with what the
 * API returns for the same query. The filter popup opens from the screen's filter row and is
 * applied by its close button, which reloads the list from its first page.
 */
package com.peldevia.zheng.browse;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CityBean;
import com.peldevia.zheng.module.fragment.ShareFragment;
import com.peldevia.zheng.module.home.AllCommitActivity;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All messages, as the main screen's second tab and as the screen the home search bar opens.
 */
public class AllMessagesTest extends BrowseTestBase {

    /**
     * The fragment's root view, its list and its refresh layout. Whichever test opens the screen
     * sets them, and the helpers below read them.
     */
    private View screen;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    private void openFromSearchBar() {
        AllCommitActivity activity = Robolectric.buildActivity(AllCommitActivity.class).setup().get();
        screen = fragment(activity, ShareFragment.class).getView();
        list = screen.findViewById(R.id.home_recycler_view);
        refresh = screen.findViewById(R.id.refreshLayout);
        // The first page of ten must arrive before settling. Settling then lets any auto refresh
        // end, so later clicks don't race it.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle(refresh);
    }

    /** The message numbers of the rows shown, top to bottom. */
    private List<String> numbers() {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The time view's text begins with the message number, so only the part before the
            // first space is kept; a row reading "编号:LY2024000110 …" yields "编号:LY2024000110".
            numbers.add(text(row(list, i), R.id.article_time).split(" ")[0]);
        }
        return numbers;
    }

    private void search(String keywords) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keywords);
        // The typed words take effect only when the search button is clicked.
        screen.findViewById(R.id.search_tv).performClick();
    }

    /**
     * Opens the list from the main screen's message tab, searches for a seeded message and taps
     * it.
     */
    @Test
    public void allMessagesTabSearchesAndOpensAMessage() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.message_layout).performClick();
        screen = fragment(main, ShareFragment.class).getView();
        list = screen.findViewById(R.id.home_recycler_view);
        assertEquals("全部留言", text(screen, R.id.title));
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        search("排污口");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View found = row(list, 0);
        assertEquals("滨河路排污口污水直排河道", text(found, R.id.article_title));
        // its picture, then its video's thumbnail with the play icon
        GridView thumbnails = found.findViewById(R.id.grid_view);
        // The found message has one picture and one video, shown in that order.
        assertEquals(2, thumbnails.getCount());
        waitForPicture(thumbnails.getChildAt(0));
        waitForPicture(thumbnails.getChildAt(1));
        assertEquals(View.VISIBLE, thumbnails.getChildAt(1).findViewById(R.id.play_iv).getVisibility());
        found.performClick();
        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class, started(detail));
        // The detail screen gets the message's id as a string extra.
        assertEquals("4", detail.getStringExtra("id"));
    }

    @Test
    public void filterNarrowsTheListAndResetWidensItAgain() throws Exception {
        openFromSearchBar();
        screen.findViewById(R.id.shai_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View filter = popup.getContentView();
        GridView types = filter.findViewById(R.id.type_grid);
        GridView regions = filter.findViewById(R.id.city_grid);
        // Lets the main looper run so both grids have child views to click.
        advance(20);

        // 投诉 in 东城市 西湖区
        types.performItemClick(types.getChildAt(2), 2, 2);
        // Picking a city replaces the region grid's entries with that city's districts. That is
        // why the test waits for the new second entry before picking the district.
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        assertEquals("东城市", text(filter, R.id.city_tv));
        waitFor(() -> "东城区".equals(((CityBean) regions.getAdapter().getItem(1)).getRegionName()));
        advance(20);
        regions.performItemClick(regions.getChildAt(2), 2, 2);
        assertEquals("西湖区", text(filter, R.id.country_tv));
        // Closing the popup applies the choice and reloads the list.
        filter.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());

        List<String> expected = new ArrayList<>();
        // The expected rows come from the API with the same type, city and district codes. The
        // check below makes sure that answer holds a known message, so the comparison is not
        // between two empty lists.
        for (Article a : api().getAllMessageList(body("2", "990100", "990103")).blockingFirst().data) {
            expected.add("编号:" + a.getMsgId());
        }
        assertTrue(expected.contains("编号:LY2024000110"));
        waitFor(() -> list.getAdapter().getItemCount() == expected.size());
        assertEquals(expected, numbers());

        screen.findViewById(R.id.shai_ll).performClick();
        // Resets the filter: the city label goes back to its prompt and the district label hides.
        // Closing then brings back the unfiltered first page.
        filter.findViewById(R.id.ch).performClick();
        assertEquals("请选择", text(filter, R.id.city_tv));
        assertEquals(View.GONE, filter.findViewById(R.id.country_tv).getVisibility());
        filter.findViewById(R.id.btnClose).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        screen.getRootView().findViewById(R.id.back_rl).performClick();
        // The list's context is the hosting activity, which the back button finishes.
        assertTrue(((AllCommitActivity) list.getContext()).isFinishing());
    }

    @Test
    public void filterOpensWhenItsListsFailedAndLoadsCitiesOnTap() {
        // Building the screen offline makes the type and region lists fail to load.
        offline(() -> screen = fragment(Robolectric.buildActivity(AllCommitActivity.class).setup().get(),
                ShareFragment.class).getView());
        screen.findViewById(R.id.shai_ll).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView types = filter.findViewById(R.id.type_grid);
        GridView regions = filter.findViewById(R.id.city_grid);
        // After that failure each grid holds a single entry, yet the popup still opens.
        assertEquals(1, types.getCount());
        assertEquals(1, regions.getCount());

        // Tapping the city label requests the cities again, now online, and the first real city
        // appears after the single entry.
        filter.findViewById(R.id.city_tv).performClick();
        waitFor(() -> regions.getCount() > 1);
        assertEquals("东城市", ((CityBean) regions.getAdapter().getItem(1)).getRegionName());
    }

    /**
     * Builds the JSON body of a list query: page 1 of 10, narrowed by message type, city code and
     * county code.
     */
    private static RequestBody body(String msgType, String cityCode, String countyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("msgType", msgType);
        map.put("cityCode", cityCode);
        map.put("countyCode", countyCode);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    @Test
    public void searchPagesThroughItsMatchesStopsOnAShortPageAndClears() throws Exception {
        // The base-36 time suffix makes the word unique to this run, so only the fifteen messages
        // published below match it.
        String word = "翻页" + Long.toString(System.nanoTime(), 36);
        login("13800000003", "123456");
        List<String> published = new ArrayList<>();
        // Fifteen matches make one full page of ten followed by a short page of five.
        for (int i = 1; i <= 15; i++) {
            publish(word + "-" + i, true, "1", "990300", "990302", false);
            published.add(word + "-" + i);
        }
        // The newest of all lacks the words: the search's first page differs from the whole list's.
        String other = "无关" + word.substring(2);
        // Dropping the word's first two characters keeps the suffix but not the searched word, so
        // this title does not match the search.
        publish(other, true, "1", "990300", "990302", false);
        logout();
        // Lists show newest first, so the expected order is the publish order reversed.
        Collections.reverse(published);
        openFromSearchBar();

        EditText input = screen.findViewById(R.id.et_search);
        input.setText(word);
        // The keyboard's search action runs the same search as the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> published.get(0).equals(text(row(list, 0), R.id.article_title)));
        assertEquals(10, list.getAdapter().getItemCount());
        // A full first page leaves loading more enabled, and the second page brings the remaining
        // five.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        settle(refresh);
        assertEquals(published, titles(list));
        // The short second page ended paging, so no further load starts.
        assertFalse(refresh.autoLoadMore());

        // Applying the filter starts the search over: its first page, not the whole list's.
        screen.findViewById(R.id.shai_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnClose).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(published.subList(0, 10), titles(list));

        // Clearing the words lists every message again, a full page that loads more.
        screen.findViewById(R.id.exit_iv).performClick();
        waitFor(() -> other.equals(text(row(list, 0), R.id.article_title)));
        assertEquals(10, list.getAdapter().getItemCount());
        settle(refresh);
        assertTrue(refresh.autoLoadMore());
    }
}
