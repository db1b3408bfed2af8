/*
 * Starts the viewer screens directly with hand-built intents and checks what they show and what
 * they start. The picture viewer gets a list of URLs and an index, the banner viewer a list of
 * PicBean pages built by page(), and the web screen a URL and a title. Each test then taps through
 * and checks the count label, any started activity, the WebView's last loaded URL, or that the
 * screen finishes.
 */
package com.peldevia.zheng.detail;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.module.home.BigBannerActivity;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.peldevia.zheng.module.home.VideoBigActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture viewer, the banner viewer with its video page, and the web page.
 */
public class ViewerTest extends DetailTestBase {

    /**
     * Base of the media URLs these tests hand to the viewers.
     */
    private static final String FILES = "https://api.newsportal.example/files/";

    @After
    public void releaseVideos() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void pictureViewerOpensAtIndexCountsPagesAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class);
        // Wrapped in an ArrayList so the list can be put as a Serializable extra.
        intent.putExtra("data", new ArrayList<>(Arrays.asList(FILES + "road-1.png", FILES + "road-2.png",
                FILES + "park-1.png")));
        intent.putExtra("index", 1);

        BigImageActivity viewer = open(BigImageActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The label is the index plus one over the size, so index 1 of 3 shows 2/3.
        assertEquals("2/3", text(viewer, R.id.count_tv));

        // Moving the pager without animation updates the label at once.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", text(viewer, R.id.count_tv));

        waitWithClock(() -> pager.getChildCount() > 0);
        // Tapping a page finishes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void bannerViewerOpensTheVideoOfAVideoPageOnly() {
        ArrayList<PicBean> pages = new ArrayList<>();
        pages.add(page(FILES + "road-1.png", null, 1));
        // A video page with an empty picture URL and type 2, like one whose thumbnail could not be
        // made.
        pages.add(page("", FILES + "street-2.mp4", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigBannerActivity.class);
        intent.putExtra("data", pages);
        intent.putExtra("index", 0);

        BigBannerActivity viewer = open(BigBannerActivity.class, intent);
        Banner banner = viewer.findViewById(R.id.banner);
        assertEquals("1/2", text(viewer, R.id.count_tv));
        tapShownBannerPage(banner);
        // Tapping the picture page starts nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // Banner position 2 shows the second page here, as the 2/2 label the test waits for
        // confirms.
        banner.setCurrentItem(2, false);
        waitWithClock(() -> "2/2".equals(text(viewer, R.id.count_tv)));
        tapShownBannerPage(banner);

        Intent player = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoBigActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(FILES + "street-2.mp4", player.getStringExtra("url"));
        VideoBigActivity video = open(VideoBigActivity.class, player);
        Jzvd jz = video.findViewById(R.id.jz_video);
        assertEquals(FILES + "street-2.mp4", jz.jzDataSource.getCurrentUrl().toString());
        // The player screen puts the URL on its Jzvd view and leaves it in the preparing state.
        assertEquals(Jzvd.STATE_PREPARING, jz.state);
    }

    @Test
    public void webPageShowsTheUrlUnderTheTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "https://privacy.example/yinsizhengce.html");
        intent.putExtra("titlestr", "用户隐私协议");

        WebActivity web = open(WebActivity.class, intent);

        assertEquals("用户隐私协议", text(web, R.id.title));
        WebView page = web.findViewById(R.id.web_view);
        // The WebView's last loaded URL must be the one passed as the extra.
        assertEquals("https://privacy.example/yinsizhengce.html", shadowOf(page).getLastLoadedUrl());
        // The back area finishes the screen.
        web.findViewById(R.id.back_rl).performClick();
        assertTrue(web.isFinishing());
    }

    private static PicBean page(String picture, String video, int type) {
        PicBean p = new PicBean();
        p.setPic_url(picture);
        p.setVedio_url(video);
        p.setType(type);
        return p;
    }
}
