/*
 * Drives the publish tab of MainFragmentActivity under Robolectric against a running backend: each
 * test logs in a fresh user (except the one checking the login redirect), opens the tab, fills the
 * form through real picker screens or directly answered results, attaches files by answering the
 * system picker, submits, and then reads its own messages through the API to compare the stored
 * files byte for byte. openPublishTab sets the controller, activity, fragment and form view that
 * every later helper uses, so it must run first in each test. Upload progress is read from the
 * fragment's private lists by reflection. A before/after pair swaps the JVM-wide HTTPS host name
 * verifier and restores it.
 */
package com.peldevia.zheng.publish;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.fragment.PublishFragment;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.publish.SelCityActivity;
import com.peldevia.zheng.module.publish.SelTypeActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import cn.jzvd.Jzvd;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The publish tab of the main screen, its pickers, uploads and submit, against the backend stand-in.
 */
public class PublishFragmentTest extends AppTestBase {

    /**
     * Added to the clock in unique, so two calls within the same millisecond still give different
     * values.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /**
     * Set by openPublishTab; answer and pickFrom step it through the lifecycle calls around each
     * result.
     */
    private ActivityController<MainFragmentActivity> mainController;
    private MainFragmentActivity main;
    private PublishFragment fragment;
    /**
     * The fragment's root view; click, type, text and the grid lookups all search it, so they work
     * only after openPublishTab.
     */
    private View form;

    /**
     * The verifier is static JVM state, so the default is kept here for releaseDevice to put back
     * for later tests.
     */
    private HostnameVerifier jvmVerifier;

    /**
     * The uploads check host names with the platform's default verifier: on a device that is the one checking the
     * certificate's names, while the JVM's default refuses every name.
     */
    @Before
    public void deviceHostnameVerifier() {
        // Saved before it is replaced, since the setter changes the default for every
        // HttpsURLConnection in the JVM.
        jvmVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    @After
    public void releaseDevice() {
        // Stops any video player a test started by tapping a video tile, so none carries over into
        // the next test.
        Jzvd.releaseAllVideos();
        HttpsURLConnection.setDefaultHostnameVerifier(jvmVerifier);
    }

    @Test
    public void publishesMessageWithPictureThenListsItAsOwn() throws Exception {
        // The login comes before the tab is opened; without it the tab starts the login screen
        // instead, as opensLoginWhenNotLoggedIn shows.
        loginNewUser();
        openPublishTab();

        click(R.id.mine_zheng_rl);
        // The type picker runs as a real activity whose grid fills asynchronously, hence the wait
        // for items before the click.
        pickFrom(SelTypeActivity.class, screen -> {
            GridView grid = screen.findViewById(R.id.type_grid);
            waitFor(() -> grid.getCount() > 0);
            clickItem(grid, "投诉");
        });
        assertEquals("投诉", text(R.id.type_tv));

        click(R.id.mine_address_rl);
        // City first, then county: after a city is clicked the same grid reloads with that city's
        // counties and the tip text changes, and both are waited for before the second click.
        pickFrom(SelCityActivity.class, screen -> {
            GridView grid = screen.findViewById(R.id.city_grid);
            waitFor(() -> grid.getCount() > 0);
            clickItem(grid, "南山市");
            waitFor(() -> "南山市：请选择区县".equals(((TextView) screen.findViewById(R.id.sel_tip)).getText().toString()));
            waitFor(() -> hasItem(grid, "青石县"));
            clickItem(grid, "青石县");
        });
        // The address field shows the city name followed directly by the county name.
        assertEquals("南山市青石县", text(R.id.address_tv));

        String title = "路灯不亮 " + unique();
        type(R.id.name_tv, title);
        type(R.id.content_tv, "青石县北街的路灯坏了一周");
        type(R.id.add_tv, "北街12号");
        click(R.id.open);
        click(R.id.main_radiobutton_weixing);

        GridView pictures = form.findViewById(R.id.grid_view);
        // Before any pick the grid's only tile is the add tile.
        waitForPicture(tiles(pictures).get(0));
        File picture = file("street.jpg", "picture " + title);
        pickPictures(picture);
        // One recorded upload id means the server accepted the picture.
        waitFor(() -> uploads("upImage") == 1);
        waitForPicture(tiles(pictures).get(0));

        // Tapping the picture previews it.
        pictures.performItemClick(tiles(pictures).get(0), 0, 0);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the local file path, not the uploaded URL.
        assertEquals(picture.getAbsolutePath(), preview.getStringArrayListExtra("data").get(0));

        click(R.id.btn_login);
        waitForToast("操作成功");
        // After success the form resets: the type returns to its prompt, the title empties and the
        // picture grid is back to its single add tile.
        assertEquals("请选择", text(R.id.type_tv));
        assertEquals("", text(R.id.name_tv));
        assertEquals(1, tiles(pictures).size());

        Article mine = myMessage(title);
        assertEquals(1, mine.getPictureList().size());
        // The server's stored copy must be byte-identical to the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(mine.getPictureList().get(0)));
    }

    @Test
    public void opensLoginWhenNotLoggedIn() {
        openPublishTab();

        // With nobody logged in, opening the tab starts LoginActivity with flag 1 instead of
        // leaving the form usable.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("flag", 0));
    }

    @Test
    public void reportsTheFirstMissingField() {
        loginNewUser();
        openPublishTab();

        // Submit reports only the first missing field in a fixed order (type, title, details,
        // place, address, publicity); each step fills exactly that field, so the next toast names
        // the following one.
        submitExpecting("请选择诉求类型");
        click(R.id.mine_zheng_rl);
        // The type picker is not run; its request is answered with the extras it would return.
        answer(shadowOf(main).getNextStartedActivityForResult(), Activity.RESULT_OK,
                new Intent().putExtra("code", "2").putExtra("name", "投诉"));
        submitExpecting("请填写留言标题");
        type(R.id.name_tv, "标题");
        submitExpecting("请填写留言详情");
        type(R.id.content_tv, "详情");
        submitExpecting("请选择事发地点");
        click(R.id.mine_address_rl);
        answer(shadowOf(main).getNextStartedActivityForResult(), Activity.RESULT_OK,
                new Intent().putExtra("cityCode", "990100").putExtra("countyCode", "990102").putExtra("name", "东城市东城区"));
        submitExpecting("请填写详细地址");
        type(R.id.add_tv, "地址");
        submitExpecting("请选择个人信息是否对处理部门公开");
    }

    @Test
    public void attachesPicturesThenVideoAndPreviewsTheUploadedVideo() throws Exception {
        loginNewUser();
        openPublishTab();
        String title = "视频留言 " + unique();
        // fillForm answers both pickers directly with fixed codes and names and chooses the
        // publicity option.
        fillForm(title);

        File first = file("a.jpg", "first " + title);
        File second = file("b.jpg", "second " + title);
        pickPictures(first, second);
        // Two files from one pick are uploaded one by one, so two ids are recorded.
        waitFor(() -> uploads("upImage") == 2);
        File video = file("clip.mp4", "video " + title);
        pickVideo(video);
        waitFor(() -> uploads("upVideos") == 1);

        // Tapping the video plays the uploaded copy in the feed, texts hidden (flag 2).
        GridView videos = form.findViewById(R.id.grid_view_vedio);
        waitForPicture(tiles(videos).get(0));
        videos.performItemClick(tiles(videos).get(0), 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTikTok.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("flag", 0));
        @SuppressWarnings("unchecked")
        String playedUrl = ((List<Article>) play.getSerializableExtra("datas")).get(0).getVideoList().get(0);
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(playedUrl));

        click(R.id.btn_login);
        waitForToast("操作成功");

        Article mine = myMessage(title);
        assertEquals(2, mine.getPictureList().size());
        assertEquals(contents(first, second), downloads(mine.getPictureList()));
        assertEquals(1, mine.getVideoList().size());
        // The URL that is submitted is the same one the preview played.
        assertEquals(playedUrl, mine.getVideoList().get(0));
    }

    @Test
    public void deletingTilesRestoresTheAddTileAndDropsTheirUploads() throws Exception {
        loginNewUser();
        openPublishTab();
        String title = "删除 " + unique();
        fillForm(title);

        List<File> picked = new ArrayList<>();
        // Pictures are picked one at a time and each upload is waited for, so tile order follows
        // pick order and picked.get(i - 1) matches tile i - 1.
        for (int i = 1; i <= 5; i++) {
            picked.add(file("p" + i + ".jpg", "picture " + i + " " + title));
            pickPictures(picked.get(i - 1));
            int count = i;
            waitFor(() -> uploads("upImage") == count);
        }
        GridView pictures = form.findViewById(R.id.grid_view);
        // Five pictures fill the grid: no add tile is left.
        assertEquals(5, tiles(pictures).size());
        // On the full grid the fifth tile is a picture and shows its delete icon.
        assertEquals(View.VISIBLE, tiles(pictures).get(4).findViewById(R.id.play_iv).getVisibility());
        // The fifth picture previews as the fifth of five.
        pictures.performItemClick(tiles(pictures).get(4), 4, 4);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(5, preview.getStringArrayListExtra("data").size());
        // The index extra points at the tapped picture within the data list.
        assertEquals(picked.get(4).getAbsolutePath(), preview.getStringArrayListExtra("data").get(preview.getIntExtra("index", -1)));

        // Deleting the first picture removes it and its upload id; the grid stays at five tiles
        // because the add tile comes back last, without a delete icon, and tapping it opens the
        // picker again.
        tiles(pictures).get(0).findViewById(R.id.play_iv).performClick();
        List<View> after = tiles(pictures);
        assertEquals(5, after.size());
        assertEquals(View.GONE, after.get(4).findViewById(R.id.play_iv).getVisibility());
        pictures.performItemClick(after.get(4), 4, 4);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        pickVideo(file("v.mp4", "video " + title));
        waitFor(() -> uploads("upVideos") == 1);
        GridView videos = form.findViewById(R.id.grid_view_vedio);
        // Deleting the only video leaves just the add tile, which shows no delete icon.
        tiles(videos).get(0).findViewById(R.id.play_iv).performClick();
        assertEquals(1, tiles(videos).size());
        assertEquals(View.GONE, tiles(videos).get(0).findViewById(R.id.play_iv).getVisibility());

        click(R.id.btn_login);
        waitForToast("操作成功");
        Article mine = myMessage(title);
        // Pictures 2 to 5 remain; contents are compared as sets, so their order does not matter.
        assertEquals(contents(picked.subList(1, 5).toArray(new File[0])), downloads(mine.getPictureList()));
        assertTrue(mine.getVideoList().isEmpty());
    }

    @Test
    public void filesThatWereNotUploadedAreDeletedAloneAndAreNotSent() throws Exception {
        loginNewUser();
        openPublishTab();
        String title = "未上传 " + unique();
        fillForm(title);

        File first = file("ok1.jpg", "first " + title);
        pickPictures(first);
        waitFor(() -> uploads("upImage") == 1);
        // The server refuses the second picture's upload (the session it sends has expired).
        String token = SpUtil.getString("token");
        // The token is put back right after this pick, so the third picture uploads with the valid
        // session.
        SpUtil.setString("token", "expired");
        pickPictures(file("refused.jpg", "refused " + title));
        SpUtil.setString("token", token);
        File third = file("ok3.jpg", "third " + title);
        pickPictures(third);
        // A count of 2 means the third picture was accepted and the refused one recorded no id.
        waitFor(() -> uploads("upImage") == 2);
        GridView pictures = form.findViewById(R.id.grid_view);
        // The middle tile holds the refused picture; deleting it leaves the count at 2, because a
        // tile without an upload removes no id.
        tiles(pictures).get(1).findViewById(R.id.play_iv).performClick();
        assertEquals(2, uploads("upImage"));

        // A video whose metadata cannot be read is neither transcoded nor uploaded, and the user is told.
        answerVideoPicker(Uri.fromFile(file("unreadable.mp4", "video " + title)));
        waitForToast("操作失败，请稍后再试！");
        assertEquals(0, uploads("upVideos"));
        GridView videos = form.findViewById(R.id.grid_view_vedio);
        // After the delete tap the video grid holds a single tile, and no video id was ever
        // recorded.
        tiles(videos).get(0).findViewById(R.id.play_iv).performClick();
        assertEquals(1, tiles(videos).size());

        click(R.id.btn_login);
        waitForToast("操作成功");
        Article mine = myMessage(title);
        // Only the two accepted pictures are sent with the message.
        assertEquals(contents(first, third), downloads(mine.getPictureList()));
        assertTrue(mine.getVideoList().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static String unique() {
        // The clock times 10 plus the counter, kept to its last seven digits and zero-padded; e.g.
        // a clock ending in 1234567 with counter 3 gives ...12345673, which becomes "2345673".
        return String.format("%07d", (System.currentTimeMillis() * 10 + COUNTER.incrementAndGet()) % 10_000_000);
    }

    private void loginNewUser() {
        // The account name is the fixed prefix plus seven unique digits, 11 characters in all;
        // login uses the value register returns with the same password.
        String id = unique();
        login(register("1396" + id, "pub" + id, "123456"), "123456");
    }

    /** Starts the main screen and shows its publish tab (pager index 2) as the bottom bar does. */
    private void openPublishTab() {
        mainController = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = mainController.get();
        // A wait that is met at once, then the queue of started activities is cleared, so tests
        // see only intents started from the tab onward.
        waitFor(() -> true);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.add_layout).performClick();
        settle();
        // Every attached fragment is scanned; if several were PublishFragment the last one found
        // would be used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishFragment) {
                fragment = (PublishFragment) f;
            }
        }
        assertNotNull(fragment);
        // The form must be resumed before its view is taken, so clicks reach a live fragment.
        assertTrue(fragment.isResumed());
        form = fragment.requireView();
    }

    private void fillForm(String title) {
        click(R.id.mine_zheng_rl);
        answer(shadowOf(main).getNextStartedActivityForResult(), Activity.RESULT_OK,
                new Intent().putExtra("code", "3").putExtra("name", "建议"));
        click(R.id.mine_address_rl);
        answer(shadowOf(main).getNextStartedActivityForResult(), Activity.RESULT_OK,
                new Intent().putExtra("cityCode", "990300").putExtra("countyCode", "990321").putExtra("name", "北原市白水县"));
        type(R.id.name_tv, title);
        type(R.id.content_tv, "内容");
        type(R.id.add_tv, "地址");
        click(R.id.main_radiobutton_contacts);
    }

    /**
     * The main screen leaves the front for a screen started for a result and comes back with that result, in the
     * order Android uses: pause and stop, then restart, the result, resume.
     */
    private void answer(IntentForResult request, int resultCode, Intent result) {
        assertNotNull(request);
        mainController.pause().stop();
        mainController.restart();
        // The request's own intent tells the activity which request this result answers.
        shadowOf(main).receiveResult(request.intent, resultCode, result);
        mainController.resume();
        settle();
    }

    /** Runs the screen the form started for a result, lets choose pick in it and hands its result back. */
    private <T extends Activity> void pickFrom(Class<T> screenClass, Consumer<T> choose) {
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), request.intent.getComponent().getClassName());
        // The main screen pauses before the picker is created and stops after the picker is set
        // up, the order a real start on top follows.
        mainController.pause();
        ActivityController<T> screen = Robolectric.buildActivity(screenClass, request.intent).setup();
        mainController.stop();
        choose.accept(screen.get());
        // The choice must have made the picker finish itself, otherwise its result would not be
        // final.
        assertTrue(screen.get().isFinishing());
        screen.pause();
        mainController.restart();
        // Whatever result code and intent the picker set are handed back unchanged.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen.get()).getResultCode(),
                shadowOf(screen.get()).getResultIntent());
        mainController.resume();
        // The picker is torn down only after the main screen resumes, as happens when a finished
        // activity on top is destroyed.
        screen.stop().destroy();
        settle();
    }

    /** Taps the add tile of the picture grid and answers the system picker with these files. */
    private void pickPictures(File... files) {
        GridView grid = form.findViewById(R.id.grid_view);
        List<View> tiles = tiles(grid);
        // The add tile is always the last child, and it is clicked at its own position.
        grid.performItemClick(tiles.get(tiles.size() - 1), tiles.size() - 1, tiles.size() - 1);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertTrue(request.intent.getType().startsWith("image/"));
        // A single file goes only in the data URI; for several, data holds the first and the clip
        // data holds all of them, the first included.
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            result.setClipData(clip);
        }
        answer(request, Activity.RESULT_OK, result);
    }

    /** Taps the add tile of the video grid and answers the picker with this file, its metadata known to the device. */
    private void pickVideo(File file) {
        Uri uri = Uri.fromFile(file);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // Registers width, height, bitrate and duration for this URI with Robolectric's metadata
        // shadow so the fragment's retriever can read them; without these the pick fails as in the
        // unreadable-video test.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        answerVideoPicker(uri);
    }

    /** Taps the add tile of the video grid and answers the picker with this video. */
    private void answerVideoPicker(Uri uri) {
        GridView grid = form.findViewById(R.id.grid_view_vedio);
        List<View> tiles = tiles(grid);
        grid.performItemClick(tiles.get(tiles.size() - 1), tiles.size() - 1, tiles.size() - 1);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertTrue(request.intent.getType().startsWith("video/"));
        answer(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void submitExpecting(String toast) {
        click(R.id.btn_login);
        waitForToast(toast);
    }

    private void click(int id) {
        form.findViewById(id).performClick();
        settle();
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Runs pending work and a layout pass, so grids show their current tiles. */
    private static void settle() {
        // Advances the main looper by 100 ms of virtual time, running any work due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<View> tiles(GridView grid) {
        // Settling first lets the children reflect the adapter's current data; the assert below
        // requires every item to be laid out, so item positions equal child indexes.
        settle();
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(grid.getChildAt(i));
        }
        assertEquals(grid.getCount(), tiles.size());
        return tiles;
    }

    private static boolean hasItem(AdapterView<?> grid, String label) {
        settle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children that are laid out are searched, which is why callers wait for the grid
            // to fill first.
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void clickItem(AdapterView<?> grid, String label) {
        settle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (label.equals(((TextView) child.findViewById(R.id.text)).getText().toString())) {
                // The child's own position and adapter id are passed, as a real tap on it would
                // pass them.
                grid.performItemClick(child, i, grid.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** Size of one of the form's upload lists: the ids an upload reply recorded, which submit sends. */
    private int uploads(String name) {
        try {
            // The name must match a private field of PublishFragment; after a rename the lookup
            // fails and surfaces as IllegalStateException.
            Field field = PublishFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            return ((List<?>) field.get(fragment)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File file(String name, String content) throws IOException {
        // Each file gets its own fresh directory under the app's external files directory, so
        // repeated names such as p1.jpg never clash.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked-" + unique());
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is the given text in UTF-8, which is the form contents and downloads
            // decode when comparing.
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The user's own message with this title, as the app's API lists it. */
    private static Article myMessage(String title) {
        // Only the first page of 50 is read, so the message must be among the user's newest 50.
        for (Article article : api().getMyMessageList(1, 50).blockingFirst().data) {
            if (title.equals(article.getMsgTitle())) {
                return article;
            }
        }
        throw new AssertionError("not in my messages: " + title);
    }

    private static byte[] download(String url) throws IOException {
        // A plain GET with a new client; the whole body is read into memory.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private static Set<String> downloads(List<String> urls) throws IOException {
        // A set of decoded bodies, so comparisons ignore order and duplicate contents.
        Set<String> contents = new HashSet<>();
        for (String url : urls) {
            contents.add(new String(download(url), StandardCharsets.UTF_8));
        }
        return contents;
    }

    private static Set<String> contents(File... files) throws IOException {
        Set<String> contents = new HashSet<>();
        for (File file : files) {
            contents.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return contents;
    }
}
