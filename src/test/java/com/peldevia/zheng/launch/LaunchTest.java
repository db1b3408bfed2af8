/*
 * Drives the launcher activity through Robolectric, started from the manifest's launch intent, and
 * checks where each path leads. A first run goes through the privacy dialog's agree and exit
 * buttons, and a later run goes through the welcome video. The static helpers launch,
 * launchController, startedClass and newPhone are also called by the update and tab tests. State
 * passes between the tests and the app through SpUtil keys such as ISYES, isLogin, LOGINNAME,
 * LOGINPWD, userid and token, which the tests set before launching and read afterwards.
 */
package com.peldevia.zheng.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.FlashActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher. First run asks for the privacy agreement; later runs play the welcome video, then go on.
 */
public class LaunchTest extends AppTestBase {

    /** Starts the app as Android does: the manifest's launcher activity with its launch intent. */
    static FlashActivity launch() {
        // setup() has already taken the activity through create, start and resume, so the privacy
        // dialog or video surface is in place when the caller looks.
        return launchController().get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive later lifecycle steps,
     * such as the pause, stop and destroy at the end of the video test.
     */
    static ActivityController<FlashActivity> launchController() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager, instead of naming the class,
        // makes the next assert fail if the manifest declares any other launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FlashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(FlashActivity.class, launch).setup();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call for the same start
     * gives null; the video test relies on this to show nothing further was started.
     */
    static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String newPhone() {
        // Microseconds of nanoTime, kept to eight digits and zero-padded, follow the prefix: for
        // example 123456789012345 ns becomes 123456789012, then 56789012, giving "13656789012".
        return String.format("136%08d", (System.nanoTime() / 1000) % 100000000);
    }

    @Test
    public void firstRunAgreeOpensMainScreen() {
        // With ISYES never set, launching shows the privacy dialog, which getLatestDialog picks
        // up.
        FlashActivity flash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.im_gx).performClick();

        assertTrue(SpUtil.getBoolean("ISYES"));
        assertFalse(privacy.isShowing());
        assertEquals(MainFragmentActivity.class.getName(), startedClass(flash));
        assertTrue(flash.isFinishing());
    }

    @Test
    public void agreeLogsInWithSavedAccount() {
        // The account is registered first, so the saved name and password the launcher finds can
        // really log in.
        String phone = newPhone();
        register(phone, "启动" + phone.substring(3), "launch1");
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("LOGINNAME", phone);
        SpUtil.setString("LOGINPWD", "launch1");
        FlashActivity flash = launch();

        ShadowDialog.getLatestDialog().findViewById(R.id.im_gx).performClick();
        // The login reply arrives asynchronously, so the test polls until the activity has started
        // its next screen before reading what was stored.
        waitFor(() -> shadowOf(flash).peekNextStartedActivity() != null);

        assertEquals(MainFragmentActivity.class.getName(), startedClass(flash));
        // The stored user id must equal the id the server returns for the same credentials, turned
        // into a string as SpUtil holds it.
        assertEquals(api().login(phone, "launch1").blockingFirst().data.getId() + "", SpUtil.getString("userid"));
        assertFalse(SpUtil.getString("token").isEmpty());
        // The session goes on in the token: the password an earlier login kept is cleared.
        assertEquals("", SpUtil.getString("LOGINPWD"));
    }

    @Test
    public void declineClosesTheApp() {
        FlashActivity flash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();

        // im_exit declines: nothing is saved and no next screen is started, so the finishing
        // launcher closes the app.
        privacy.findViewById(R.id.im_exit).performClick();

        assertFalse(SpUtil.getBoolean("ISYES"));
        assertTrue(flash.isFinishing());
        assertNull(startedClass(flash));
    }

    @Test
    public void laterRunPlaysWelcomeVideoThenOpensMain() {
        // With the agreement already given, no dialog is shown and the video surface is visible
        // instead.
        SpUtil.setBoolean("ISYES", true);
        // The device's part: the media player knows the welcome video lasts 3 s, and the surface gets created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<FlashActivity> launched = launchController();
        FlashActivity flash = launched.get();
        assertNull(ShadowDialog.getLatestDialog());
        SurfaceView surface = flash.findViewById(R.id.sv_video_player);
        assertEquals(View.VISIBLE, surface.getVisibility());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Each registered callback is told the surface exists; without this the video never
        // starts, which UpdateTest.launcher relies on to keep the launcher waiting.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // Idling 2000 of the 3000 ms must not move on; the next 1000 ms reaches the end, so the
        // move to the main screen is tied to completion rather than to launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(startedClass(flash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(MainFragmentActivity.class.getName(), startedClass(flash));
        assertTrue(flash.isFinishing());
        // The reply to the version check sent on completion comes after the splash has moved on: it opens nothing.
        flash.doSuccess(api().getVersion().blockingFirst().data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(startedClass(flash));
        // Ends the activity's lifecycle so it does not outlive this test.
        launched.pause().stop().destroy();
    }
}
