/*
 * Opens the main screen, taps the mine tab and takes the resumed MyFragment's view, then checks
 * what the tab shows and starts for a logged-in or logged-out user. The unread-notice dot is lit
 * by a comment one account leaves on another account's message and goes off after the notice list
 * is opened; pausing and resuming the main screen makes the tab check again. The avatar upload is
 * driven by answering the picker intent with a PNG written to the cache directory. The controller
 * field keeps the main screen so tests can pause, resume and destroy it.
 */
package com.peldevia.zheng.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.fragment.MyFragment;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.login.LoginCodeActivity;
import com.peldevia.zheng.module.mine.MineSetActivity;
import com.peldevia.zheng.module.mine.MyCertListActivity;
import com.peldevia.zheng.module.mine.MyMessageListActivity;
import com.peldevia.zheng.module.mine.MyScoreListActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab (page 4 of the main screen): the account, the unread-notice dot, the rows, the login it asks
 * for, and a new avatar picked and uploaded.
 */
public class MyFragmentTest extends MineTestBase {

    /**
     * Set by mineTab; tests use it to reach the main activity and drive its lifecycle.
     */
    private ActivityController<MainFragmentActivity> controller;

    @After
    public void releaseVideos() {
        // Releases video players the home page may have created, so none carries into the next
        // test.
        cn.jzvd.Jzvd.releaseAllVideos();
    }

    /** Opens the main screen and taps the mine tab, as a user does. */
    private View mineTab() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        tap(controller.get().findViewById(R.id.setting_layout));
        // The pager can hold other page fragments too; only the resumed MyFragment is the tab on
        // screen.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.isResumed()) {
                return f.getView();
            }
        }
        // Reached only if tapping the tab did not bring MyFragment up.
        throw new AssertionError("mine tab not shown");
    }

    private static View dot(View tab) {
        return tab.findViewById(R.id.message_stuts);
    }

    @Test
    public void showsAccountAndNoticeDotAndOpensRows() {
        // The author publishes, a second account comments, and the author logs back in, leaving
        // the author one unread notice.
        String author = newUser("我的页作者");
        Article message = publish("我的页留言" + author);
        newUser("我的页读者");
        comment(message, "评论点亮红点");
        login(author, PASSWORD);

        View tab = mineTab();
        // Both the name field and the mobile field show the account's phone.
        waitFor(() -> author.equals(text(tab, R.id.mine_name_tv)));
        assertEquals(author, text(tab, R.id.mine_mobile_tv));
        waitFor(() -> dot(tab).getVisibility() == View.VISIBLE);

        forgetStarted();
        tap(tab.findViewById(R.id.mine_ren_rl));
        assertEquals(MyMessageListActivity.class.getName(), startedClass());
        tap(tab.findViewById(R.id.mine_kao_rl));
        assertEquals(MyScoreListActivity.class.getName(), startedClass());
        tap(tab.findViewById(R.id.mine_set_rl));
        assertEquals(MineSetActivity.class.getName(), startedClass());
        tap(tab.findViewById(R.id.mine_zc_rl));
        // The privacy row opens a web page with title and url extras; only the start of the url is
        // checked.
        Intent privacy = nextStarted();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("用户隐私协议", privacy.getStringExtra("titlestr"));
        assertTrue(privacy.getStringExtra("url").startsWith("https://web.portal.example/yinsizhengce.html"));

        // Reading the notices marks them read: back on the tab the dot goes off.
        tap(tab.findViewById(R.id.mine_zheng_rl));
        Intent notices = nextStarted();
        assertEquals(MyCertListActivity.class.getName(), notices.getComponent().getClassName());
        // The notice list is built from the intent the tab started, as the system would start it;
        // its single row is the comment.
        MyCertListActivity list = Robolectric.buildActivity(MyCertListActivity.class, notices).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        list.finish();
        // Pausing and resuming the main screen makes the tab check the notices again, and the dot
        // goes off.
        controller.pause().resume();
        waitFor(() -> dot(tab).getVisibility() == View.GONE);
    }

    @Test
    public void withoutLoginAsksToLogIn() {
        // With no login, showing the tab starts LoginActivity at once, with flag 1.
        View tab = mineTab();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("flag", 0));
        assertEquals("未登录", text(tab, R.id.mine_name_tv));

        // Logged out, the avatar opens the code-login screen instead of a picture picker.
        tap(tab.findViewById(R.id.profile_image));
        assertEquals(LoginCodeActivity.class.getName(), startedClass());
    }

    @Test
    public void afterLogoutTheTabAsksToLogInAgain() {
        String phone = newUser("退出后");
        View tab = mineTab();
        waitFor(() -> phone.equals(text(tab, R.id.mine_name_tv)));
        forgetStarted();
        tap(tab.findViewById(R.id.mine_set_rl));
        // The settings screen is built from the intent the row started, so its logout acts on the
        // same stored login.
        MineSetActivity set = Robolectric.buildActivity(MineSetActivity.class, nextStarted()).setup().get();
        tap(set.findViewById(R.id.btn_login));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), startedClass());

        // Back on the tab without logging in again.
        set.finish();
        // Resuming the tab while logged out starts the login screen again.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), startedClass());
        tap(tab.findViewById(R.id.profile_image));
        assertEquals(LoginCodeActivity.class.getName(), startedClass());
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        String phone = newUser("换头像");
        View tab = mineTab();
        waitFor(() -> phone.equals(text(tab, R.id.mine_name_tv)));

        tap(tab.findViewById(R.id.profile_image));
        ShadowActivity main = shadowOf(controller.get());
        ShadowActivity.IntentForResult pick = main.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // The system picker's answer: a picture the user chose, as big as the avatar view so that Glide shows it
        // uncropped (Robolectric's canvas draws no pixels).
        ImageView avatar = tab.findViewById(R.id.profile_image);
        File picture = new File(controller.get().getCacheDir(), "chosen-avatar.png");
        // Same size as the avatar view; eraseColor fills every pixel, so the centre pixel alone
        // identifies the picture.
        Bitmap bitmap = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(10, 200, 30));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker as if the user chose the file, with a file URI as the result data.
        main.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        waitFor(() -> greenPicture(avatar.getDrawable()));
        String userid = SpUtil.getString("userid");
        String uploaded = api().getMyInfo(userid).blockingFirst().data.getHeadImg();
        // The server stores the upload under a name that contains the user id.
        assertTrue(uploaded.contains("/avatar-u" + userid + "-"));

        // Another pick, and the screen is gone before its reply: the reply is dropped.
        tap(tab.findViewById(R.id.profile_image));
        pick = main.getNextStartedActivityForResult();
        main.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controller.pause().stop().destroy();
        // The second upload still reaches the server after the screen is destroyed; waiting 500 ms
        // more lets its reply come back while the test is running, so any failure in handling it
        // shows here.
        waitFor(() -> !uploaded.equals(api().getMyInfo(userid).blockingFirst().data.getHeadImg()));
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static boolean greenPicture(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // Only the centre pixel is compared; a drawable that is not yet a BitmapDrawable counts as
        // not loaded.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.rgb(10, 200, 30);
    }
}
