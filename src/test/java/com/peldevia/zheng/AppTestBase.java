package com.peldevia.zheng;

import android.Manifest.permission;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.http.API;
import com.peldevia.zheng.http.RetrofitService;
import com.yechaoa.yutils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every job test runs the app in Robolectric against the backend stand-in, with the device's part supplied as a
 * device would: the requested permissions granted and a signing certificate in the app's package info.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Before
    public void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE,
                permission.CAMERA);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(store.getCertificate("server").getEncoded())};
        // ButterKnife ignores taps until a message its listener posts has run: a test that ends right after a tap
        // leaves it unrun, and every later tap in the JVM would be ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Ends the picture loads still running, so that none delivers after this test: delivered while the next test's
     * application is being set up, a load lays out this test's views and fails there. The requests are cleared
     * first, as a destroyed screen clears them: a load that ends later then finds no view of this test still
     * waiting to start one on the closed engine.
     */
    @After
    public void endPictureLoads() throws ReflectiveOperationException {
        Field instance = Glide.class.getDeclaredField("glide");
        instance.setAccessible(true);
        Object glide = instance.get(null);
        if (glide != null) {
            Field managers = Glide.class.getDeclaredField("managers");
            managers.setAccessible(true);
            for (Object manager : ((List<?>) managers.get(glide)).toArray()) {
                ((RequestManager) manager).onDestroy();
            }
        }
        Glide.tearDown();
    }

    /** Lets the main looper's clock run on by ms, running what the views posted for that time. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row at this position, scrolled into view as a user would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but lets the clock run so that delayed work and animations proceed. */
    protected static void waitWithClock(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits, with the clock running for layout passes, until a grid tile's picture has a size and a loaded image. */
    protected static void waitForPicture(View tile) {
        ImageView pic = tile.findViewById(R.id.pic);
        waitWithClock(() -> pic.getHeight() > 0 && pic.getDrawable() != null);
    }

    /** Waits until the given toast text has been shown. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static API.WAZApi api() {
        return RetrofitService.getInstance().getApiService();
    }

    /** Registers a new account through the app's API with the code the stand-in sent, and returns its phone. */
    protected static String register(String phone, String userName, String password) {
        api().getcode(phone, 1).blockingFirst();
        api().registUser(userName, phone, server.smsCode(phone), password).blockingFirst();
        return phone;
    }

    /** Logs in through the app's API and stores the login as LoginPresenter does. */
    protected static Token login(String account, String password) {
        BaseBean<Token> bean = api().login(account, password).blockingFirst();
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("token", bean.data.getAccessToken());
        SpUtil.setString("userid", bean.data.getId() + "");
        return bean.data;
    }
}
