/*
 * Checks the update flow from two entry points, the settings screen's mine_update row and the
 * launcher's version reply, through the update dialog, the mobile-data question, the download
 * progress and the installer intent. The network type is set through the connectivity shadow and
 * the installed version through the package manager. Version replies are either requested by the
 * screens or fetched with api() and handed in through doSuccess or doVersionSuccess, sometimes
 * edited as JSON first. The Before method resets storage paths and FileProvider's cache so the
 * content URI given to the installer is built afresh in each test.
 */
package com.peldevia.zheng.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.VersionBean;
import com.peldevia.zheng.module.login.FlashActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.mine.MineSetActivity;
import com.peldevia.zheng.util.PathUtils;
import com.yechaoa.yutils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check (settings and launcher), the update dialog, the network check, the download and the
 * installer intent. The stand-in offers versionCode 2; the app is versionCode 1.
 */
public class UpdateTest extends AppTestBase {

    /**
     * MIME type of an Android package, which the installer intent must carry.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Makes a connected network of the given ConnectivityManager type the active one; the tests
     * use Wi-Fi for a direct download and mobile for the data-use question.
     */
    private static void activeNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The device's part: public folders such as Download lie inside the external storage. And a fresh app process:
     * FileProvider keeps the storage folders it resolved in a static cache, which would still hold the last test's.
     */
    @Before
    public void storage() throws Exception {
        // Pointing public directories into external storage lets FileProvider map the Download
        // folder under its external root, giving the /external/Download/ URI the installer check
        // expects.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is a private static field, so it is reached by reflection; clearing it makes
        // FileProvider resolve its roots again for this test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static MineSetActivity settings() {
        String phone = LaunchTest.newPhone();
        // A fresh logged-in account, then the settings screen built on top of it.
        login(register(phone, "版本" + phone.substring(3), "update1"), "update1");
        return Robolectric.buildActivity(MineSetActivity.class).setup().get();
    }

    /** A launcher that stays on screen: privacy agreed, and no surface, so the video does not end it. */
    private static FlashActivity launcher() {
        SpUtil.setBoolean("ISYES", true);
        return LaunchTest.launch();
    }

    /** The stand-in's version reply, optionally marked as a forced update. */
    private static VersionBean reply(boolean forced) {
        VersionBean bean = api().getVersion().blockingFirst().data;
        if (!forced) {
            return bean;
        }
        // A Gson round trip edits the bean: it becomes a JSON tree, update is set to 1, and a new
        // bean is read back, leaving the fetched one untouched.
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(bean).getAsJsonObject();
        json.addProperty("update", 1);
        return gson.fromJson(json, VersionBean.class);
    }

    /** Waits for the activity's update dialog (dialog_gengxin), which comes after the storage permission check. */
    private static Dialog updateDialog(Activity owner) {
        // The wait only tells that the dialog exists; the second search returns it.
        waitFor(() -> dialogWithUpdateButton(owner) != null);
        return dialogWithUpdateButton(owner);
    }

    private static Dialog dialogWithUpdateButton(Activity owner) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches only dialogs owned by this activity that contain im_gx, so a dialog left by
            // an earlier screen in the same test is ignored.
            if (activityOf(dialog) == owner && dialog.findViewById(R.id.im_gx) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps base contexts until the first Activity in the chain, which is the one the dialog
        // was created for.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static ProgressDialog progressDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The first progress dialog shown, or null if no download ever began.
            if (dialog instanceof ProgressDialog) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }

    /** Waits for the installer intent and checks it reaches the downloaded package through the FileProvider. */
    private static void assertInstallerOpened(Activity activity) throws Exception {
        // The download finishes asynchronously, so the test polls for the started intent before
        // taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        // The read grant lets the installer open the content URI it receives.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI names the provider authority, the external root and the file inside Download.
        assertEquals("content://com.supervise.zheng.fileprovider/external/Download/newsportal-1.1.0.apk",
                install.getData().toString());
        File apk = new File(PathUtils.getExtDownloadsPath(), "newsportal-1.1.0.apk");
        // Reading the first entry as a zip checks that the saved bytes are the archive itself and
        // not an error body.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("README.txt", zip.getNextEntry().getName());
        }
        ProgressDialog progress = progressDialog();
        // Progress reached 100 and the dialog was dismissed when the download ended.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void newerVersionInSettingsDownloadsAndOpensInstaller() throws Exception {
        // On Wi-Fi, tapping the update button downloads straight away with no data-use question.
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        MineSetActivity set = settings();

        set.findViewById(R.id.mine_update).performClick();
        Dialog update = updateDialog(set);
        assertEquals("新增视频留言浏览\n修复已知问题", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        // For an ordinary update the im_exit button, which puts the update off, is visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.im_exit).getVisibility());
        update.findViewById(R.id.im_gx).performClick();

        assertFalse(update.isShowing());
        assertInstallerOpened(set);
    }

    @Test
    public void launcherUpdateOnMobileDataAsksFirst() throws Exception {
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        // First launcher: the user refuses the download over mobile data.
        FlashActivity refused = launcher();
        refused.doSuccess(reply(false));
        updateDialog(refused).findViewById(R.id.im_gx).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要用流量进行下载更新", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Refusing finishes the launcher and starts no download, so no progress dialog exists.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertNull(progressDialog());

        // A second launcher in the same test accepts, and the download then runs as on Wi-Fi.
        FlashActivity flash = launcher();
        flash.doSuccess(reply(false));
        updateDialog(flash).findViewById(R.id.im_gx).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertInstallerOpened(flash);
    }

    @Test
    public void forcedUpdateHidesLaterButNormalLaterGoesOn() {
        MineSetActivity set = settings();
        // The forced reply is handed in directly, skipping the tap; the dialog then lacks the
        // later button.
        set.doVersionSuccess(reply(true));
        assertEquals(View.GONE, updateDialog(set).findViewById(R.id.im_exit).getVisibility());

        FlashActivity forced = launcher();
        forced.doSuccess(reply(true));
        assertEquals(View.GONE, updateDialog(forced).findViewById(R.id.im_exit).getVisibility());

        // With isLogin false, putting the update off on the launcher goes on to the login screen.
        SpUtil.setBoolean("isLogin", false);
        FlashActivity later = launcher();
        later.doSuccess(reply(false));
        Dialog update = updateDialog(later);
        update.findViewById(R.id.im_exit).performClick();
        assertFalse(update.isShowing());
        assertEquals(LoginActivity.class.getName(), LaunchTest.startedClass(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void failedDownloadClosesTheProgressAndSaysSo() {
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        MineSetActivity set = settings();
        JsonObject json = new Gson().toJsonTree(reply(false)).getAsJsonObject();
        // Pointing the reply's url at a file named as missing makes the download fail.
        json.addProperty("url", "https://api.newsportal.example/files/missing.apk");
        set.doVersionSuccess(new Gson().fromJson(json, VersionBean.class));
        updateDialog(set).findViewById(R.id.im_gx).performClick();

        waitForToast("下载失败，请稍后再试");
        // After the failure toast the progress dialog is no longer showing.
        assertFalse(progressDialog().isShowing());
    }

    @Test
    public void upToDateSkipsTheDialog() {
        // The device's part: an installed app as new as the server's version.
        Application app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo edits the package manager's own record; both the int field
        // and the long code are set to 2, covering either way the app reads its version.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 2;
        info.setLongVersionCode(2);
        MineSetActivity set = settings();

        set.findViewById(R.id.mine_update).performClick();
        // With equal versions the settings screen only shows a toast and no update dialog.
        waitForToast("当前已是最新版本");
        assertNull(dialogWithUpdateButton(set));

        SpUtil.setBoolean("isLogin", false);
        FlashActivity flash = launcher();
        // The launcher with an equal version likewise shows no dialog and, with isLogin false,
        // opens the login screen.
        flash.doSuccess(reply(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogWithUpdateButton(flash));
        assertEquals(LoginActivity.class.getName(), LaunchTest.startedClass(flash));
    }
}
