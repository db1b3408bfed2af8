/*
 * Builds the main screen with Robolectric and checks that each bottom tab selects its ViewPager
 * page, turns its own label red and the previously chosen label grey, and sets the title bar. The
 * first back press is checked to show only a hint and keep the screen. Each test assigns the main
 * field before the colour helpers read from it, and the After method releases video players the
 * pages may have started.
 */
package com.peldevia.zheng.launch;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.module.fragment.ExamFragment;
import com.peldevia.zheng.module.fragment.HomeFragment;
import com.peldevia.zheng.module.fragment.MyFragment;
import com.peldevia.zheng.module.fragment.PublishFragment;
import com.peldevia.zheng.module.fragment.ShareFragment;
import com.peldevia.zheng.module.home.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's five pages behind the bottom tabs, the highlighted tab, and the back key's exit hint.
 */
public class MainTabsTest extends AppTestBase {

    /**
     * Assigned at the start of each test; red, grey, colorOf and tap all resolve colours and views
     * through it, so they fail if called before.
     */
    private MainFragmentActivity main;

    @After
    public void releaseVideos() {
        // Releases video players the pages may have created, so none carries into the next test.
        cn.jzvd.Jzvd.releaseAllVideos();
    }

    private int red() {
        return ContextCompat.getColor(main, R.color.app_red);
    }

    private int grey() {
        return ContextCompat.getColor(main, R.color.gray_text_tab);
    }

    private int colorOf(int textId) {
        return ((TextView) main.findViewById(textId)).getCurrentTextColor();
    }

    /** Clicks a tab and lets the page come up (the tab buttons ignore clicks until the next frame). */
    private ViewPager tap(int tabId) {
        main.findViewById(tabId).performClick();
        // Idling the main looper runs what the click posted, so the page change is done before the
        // caller reads getCurrentItem.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.viewPager);
    }

    @Test
    public void tabsSwitchPagesAndHighlight() {
        String phone = LaunchTest.newPhone();
        // Registers and logs in a fresh account before the screen is built, so the phone is not
        // shared with other tests.
        login(register(phone, "标签" + phone.substring(3), "tabs01"), "tabs01");
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Five pages, indexed 0 to 4 in tab order: tuijian, message, add, news and setting.
        assertEquals(5, pager.getAdapter().getCount());
        assertPages(pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(red(), colorOf(R.id.tuijian_text));

        assertEquals(1, tap(R.id.message_layout).getCurrentItem());
        assertEquals(red(), colorOf(R.id.message_text));
        // Each tap is checked to grey the label highlighted before it, so the red highlight moves
        // rather than accumulates.
        assertEquals(grey(), colorOf(R.id.tuijian_text));
        assertEquals("课程", ((TextView) main.findViewById(R.id.title)).getText().toString());

        assertEquals(2, tap(R.id.add_layout).getCurrentItem());
        // Only the message label losing its highlight is checked on the add tab; the add label's
        // own colour is not asserted.
        assertEquals(grey(), colorOf(R.id.message_text));

        assertEquals(3, tap(R.id.news_layout).getCurrentItem());
        assertEquals(red(), colorOf(R.id.news_text));

        assertEquals(4, tap(R.id.setting_layout).getCurrentItem());
        assertEquals(red(), colorOf(R.id.setting_text));
        assertEquals(grey(), colorOf(R.id.news_text));
        // On the last page the title bar is hidden rather than retitled.
        assertEquals(View.GONE, main.findViewById(R.id.title).getVisibility());

        assertEquals(0, tap(R.id.tuijian_layout).getCurrentItem());
        assertEquals(red(), colorOf(R.id.tuijian_text));
        assertEquals(grey(), colorOf(R.id.setting_text));
    }

    private static void assertPages(ViewPager pager) {
        Class<?>[] pages = {HomeFragment.class, ShareFragment.class, PublishFragment.class, ExamFragment.class,
                MyFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // Compares the class the adapter returns for each index with the expected order,
            // without switching to the page.
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
    }

    @Test
    public void firstBackShowsExitHintAndStays() {
        // No login here: the back key is handled whether or not an account is logged in.
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();

        // Only once: a second press within 2 s ends the process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // The toast text is the exit hint, and the activity has not begun finishing.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
