/*
 * Exercises the message detail screens against the seeded messages the API serves, and checks the
 * viewers those screens start. Each test opens a detail by its id, either through openDetail,
 * which waits for the title, or directly with id and msgId for a user's own message. It then reads
 * views by id and compares them with fixed seed text or with what served() returns. Taps are
 * followed through Robolectric's record of started activities, checking the extras passed to the
 * comment, login, picture viewer, banner viewer and video player screens.
 */
package com.peldevia.zheng.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.module.home.BigBannerActivity;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.peldevia.zheng.module.home.CommentActivity;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.module.home.MyMessageDetailActivity;
import com.peldevia.zheng.module.home.VideoBigActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message detail screens, with the viewers they open.
 */
public class MessageDetailTest extends DetailTestBase {

    /**
     * Base of the file addresses used by the seed messages; the expected viewer and player extras
     * are built from it.
     */
    private static final String FILES = "https://api.newsportal.example/files/";

    @After
    public void releaseVideos() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void detailShowsTheMessageAndItsCommentButtonOpensComments() {
        login("13800000002", "123456");
        // Read before the detail is opened, because the shown hit count is then checked to be
        // greater than this value.
        MessageDetailBean served = served("1");

        MessageDetailActivity detail = openDetail("1");

        assertEquals("人民路路面塌陷多日无人修补", text(detail, R.id.news_title));
        assertEquals("编号:LY2024000101", text(detail, R.id.mdid_tv));
        assertEquals("已办结", text(detail, R.id.status_tv));
        assertEquals("2024-03-02 09:15:00", text(detail, R.id.time_tv));
        // The hit label is a three-character prefix followed by digits; substring(3) drops the
        // prefix before parsing the number.
        assertTrue(text(detail, R.id.hintcount).matches("浏览:\\d+"));
        assertTrue(Integer.parseInt(text(detail, R.id.hintcount).substring(3)) > served.getHitCount());
        // the html's text without its tags
        assertTrue(text(detail, R.id.content).contains("人民路与建设街交叉口东侧路面塌陷出一个大坑"));
        // The content arrives as HTML and is shown as text, without its tags.
        assertFalse(text(detail, R.id.content).contains("<p>"));
        assertTrue(shown(detail.findViewById(R.id.log_list)).contains("2024-03-02 09:15:00 网民提交留言"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dept_ll).getVisibility());
        String reply = shown(detail.findViewById(R.id.dept_list));
        assertTrue(reply.contains("东城市市政工程管理处回复:"));
        assertTrue(reply.contains("感谢您对市政工作的关心。"));
        assertEquals(served.getNetizenRating(), text(detail, R.id.rating_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.has_star).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.liuyan_ll).getVisibility());
        assertEquals(served.getCommentCount() + "", text(detail, R.id.count_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tu_ll).getVisibility());
        // getRealCount counts the banner's own items, three media for message 1.
        assertEquals(3, ((Banner) detail.findViewById(R.id.banner)).getRealCount());

        detail.findViewById(R.id.btn_ping).performClick();

        // The comment screen receives msgId, mhId and the comments already loaded, whose count
        // must equal the served comment count.
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("LY2024000101", comments.getStringExtra("msgId"));
        assertEquals("1", comments.getStringExtra("mhId"));
        assertEquals(served.getCommentCount(), ((List<?>) comments.getSerializableExtra("data")).size());
    }

    @Test
    public void commentButtonDoesNothingUntilTheMessageHasLoaded() {
        login("13800000002", "123456");
        // No message has this id, so the title never fills in; the test waits half a second of
        // wall-clock time before tapping.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("id", "999999");
        MessageDetailActivity detail = open(MessageDetailActivity.class, intent);
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);

        detail.findViewById(R.id.btn_ping).performClick();

        // No activity is started, because the button does nothing without a loaded message.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void loggedOutReaderSeesTheNewestTwoCommentsAndIsSentToLoginToComment() {
        List<MessageDetailBean.CommentListBean> all = served("1").getCommentList();
        // At least three comments are needed so that the third one can show the list stops at two.
        assertTrue(all.size() > 2);

        MessageDetailActivity detail = openDetail("1");

        ListView comments = detail.findViewById(R.id.comment_list);
        // The detail's list holds only the first two served comments.
        assertEquals(2, comments.getAdapter().getCount());
        List<String> shown = texts(comments);
        assertTrue(shown.contains(all.get(0).getComment()));
        assertTrue(shown.contains(all.get(1).getComment()));
        assertFalse(shown.contains(all.get(2).getComment()));
        assertEquals(View.GONE, detail.findViewById(R.id.no_ping_tv).getVisibility());

        // Both buttons send a logged-out reader to login with flag 0.
        for (int id : new int[]{R.id.btn_ping, R.id.to_ping}) {
            detail.findViewById(id).performClick();
            Intent login = shadowOf(detail).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(0, login.getIntExtra("flag", -1));
        }
    }

    @Test
    public void tappingAReplyPictureOpensThePictureViewerAtThatPicture() {
        MessageDetailActivity detail = openDetail("2");

        List<ImageView> pictures = new ArrayList<>();
        // Pictures are gathered by walking the reply list's view tree, so they come out in layout
        // order.
        collectImages(detail.findViewById(R.id.dept_list), pictures);
        assertEquals(2, pictures.size());
        pictures.get(1).performClick();

        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives all the reply pictures and the index of the tapped one, which is 1
        // for the second.
        assertEquals(Arrays.asList(FILES + "reply-2.png", FILES + "reply-3.png"), viewer.getSerializableExtra("data"));
        assertEquals(1, viewer.getIntExtra("index", -1));
    }

    @Test
    public void mediaBannerShowsVideoThumbnailsFirstAndOpensTheViewerAndTheVideo() {
        String video = FILES + "street-1.mp4";
        // the device's part: a frame of the video (Robolectric decodes none; its getFrameAtTime() reads time 1)
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        // Registers that frame for the video URL at time 1, so making the thumbnail succeeds and
        // yields the local file checked below as the first page's pic_url.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 1, frame);

        MessageDetailActivity detail = openDetail("1");
        // The page on screen first is the video, because video pages come before pictures.
        tapShownBannerPage(detail.findViewById(R.id.banner));

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigBannerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("index", -1));
        @SuppressWarnings("unchecked")
        List<PicBean> pages = (List<PicBean>) intent.getSerializableExtra("data");
        assertEquals(3, pages.size());
        // Type 2 marks a video page, holding the video URL and a local thumbnail file; type 1
        // marks a picture page holding its URL.
        assertEquals(2, pages.get(0).getType());
        assertEquals(video, pages.get(0).getVedio_url());
        assertTrue(new File(pages.get(0).getPic_url()).isFile());
        assertEquals(1, pages.get(1).getType());
        assertEquals(FILES + "road-1.png", pages.get(1).getPic_url());

        // The banner viewer is built from the same intent, so it opens at index 0 with the label
        // 1/3, and tapping that video page starts the player with its URL.
        BigBannerActivity viewer = open(BigBannerActivity.class, intent);
        assertEquals("1/3", text(viewer, R.id.count_tv));
        tapShownBannerPage(viewer.findViewById(R.id.banner));

        Intent player = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoBigActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getStringExtra("url"));
    }

    @Test
    public void aVideoWhoseThumbnailCannotBeMadeStillOpensItsVideo() {
        // No frame is registered for this message's video, so the page keeps type 2 with an empty
        // picture URL but still carries the video URL.
        MessageDetailActivity detail = openDetail("4");
        tapShownBannerPage(detail.findViewById(R.id.banner));

        @SuppressWarnings("unchecked")
        List<PicBean> pages = (List<PicBean>) shadowOf(detail).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(2, pages.get(0).getType());
        assertEquals("", pages.get(0).getPic_url());
        assertEquals(FILES + "street-2.mp4", pages.get(0).getVedio_url());
    }

    @Test
    public void ownMessageDetailLoadsByIdAndMsgId() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageDetailActivity.class);
        // The own-message screen is given both the id and the msgId.
        intent.putExtra("id", "6");
        intent.putExtra("msgId", "LY2024000106");

        MyMessageDetailActivity detail = open(MyMessageDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.news_title).length() > 0);

        assertEquals("建议实验小学门口增设过街斑马线", text(detail, R.id.news_title));
        assertEquals("办理中", text(detail, R.id.status_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tu_ll).getVisibility());
        // no department reply yet
        assertEquals(View.GONE, detail.findViewById(R.id.dept_ll).getVisibility());
        // Opening this screen starts no other activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Depth-first, so images come out in layout order; views that are neither images nor groups
     * are skipped.
     */
    private static void collectImages(View view, List<ImageView> out) {
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectImages(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
