/*
 * Covers how BaseObserver handles failures: a token the server refuses sends the user to
 * LoginActivity, and every other failure is turned into a fixed text. The first two tests plant a
 * logged-in session with a bad token and count the login screens started. The last two call the
 * observer and the loading dialog directly, without the server. The IO-scheduler override set by
 * one test is undone after every test.
 */
package com.peldevia.zheng.accounts;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.http.gson.BaseConverterFactory;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.mine.MineSetActivity;
import com.yechaoa.yutils.SpUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An expired session sends the user to login; other failures show BaseObserver's texts.
 */
public class SessionExpiryTest extends AccountTestBase {

    @After
    public void tearDown() {
        // Undoes the IO-scheduler override so later tests run requests on their own threads again.
        RxJavaPlugins.reset();
        // Releases any video a screen started, so none carries into the next test.
        cn.jzvd.Jzvd.releaseAllVideos();
    }

    @Test
    public void expiredTokenOpensLoginBackToTheMainScreen() {
        // Marks the app as logged in with a token the server does not accept.
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("token", "expired");
        SpUtil.setString("userid", "1");

        // Creating the settings screen is enough: its own request meets the bad token.
        Robolectric.buildActivity(MineSetActivity.class).setup();

        Intent next = waitForStart();
        assertTrue(starts(next, LoginActivity.class));
        // getIntExtra defaults to 0, so the flag must be present and equal to 1 for this to pass.
        assertEquals(1, next.getIntExtra("flag", 0));
    }

    /** The mine tab asks twice on creation and twice on resume: four 40301 replies open login twice. */
    @Test
    public void expiredTokenOpensLoginOnceOfTwo() {
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("token", "expired");
        SpUtil.setString("userid", "1");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        waitFor(() -> true);
        // Drains the starts caused by creating the screen, so only those from the click are
        // counted.
        started();

        // requests run in the click, so every reply is queued by the time the looper runs
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        click(main, R.id.setting_layout);
        // Delivers the queued replies on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        long logins = started().stream().filter(intent -> starts(intent, LoginActivity.class)).count();
        assertEquals(2, logins);
    }

    @Test
    public void overlappingLoadsLeaveNoLoadingDialogBehind() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Two overlapping shows and one hide: afterwards, every dialog the screen showed must be
        // hidden.
        screen.showLoading();
        screen.showLoading();
        screen.hideLoading();

        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void failuresShowTheirTexts() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The app's own converter for a BaseBean<Token> reply, used to produce the exceptions it
        // throws on bad bodies.
        Converter<ResponseBody, ?> converter = BaseConverterFactory.create()
                .responseBodyConverter(new TypeToken<BaseBean<Token>>() { }.getType(), null, null);

        // Status -1001 gives the login-expired text, and markup or a string where a Token object
        // belongs gives the parse-failure text.
        assertEquals("登录失效，请重新登录", fail(screen, convert(converter, "{\"statusCode\":-1001,\"message\":\"x\"}")));
        assertEquals("解析数据失败", fail(screen, convert(converter, "<html>")));
        assertEquals("解析数据失败", fail(screen, convert(converter, "{\"statusCode\":200,\"data\":\"x\"}")));
        // A refused connection and a timeout each have their own text, HTTP 500 a general network
        // text, and any other exception the unknown-error text.
        assertEquals("连接错误", fail(screen, new ConnectException()));
        assertEquals("连接超时", fail(screen, new SocketTimeoutException()));
        assertEquals("网络问题", fail(screen, http(500, "Internal Server Error")));
        assertEquals("未知错误", fail(screen, new IllegalStateException()));
        // None of these failures opens login.
        assertTrue(started().isEmpty());

        // an HTTP 401 counts as an expired token: the first opens login, the second not
        assertEquals("用户令牌错误或过期", fail(screen, http(401, "Unauthorized")));
        assertEquals("用户令牌错误或过期", fail(screen, http(401, "Unauthorized")));
        assertEquals(1, started().stream().filter(intent -> starts(intent, LoginActivity.class)).count());
    }

    /**
     * Returns whatever the converter throws; a body that converts fails the test.
     */
    private static Throwable convert(Converter<ResponseBody, ?> converter, String body) {
        try {
            converter.convert(ResponseBody.create(MediaType.get("application/json"), body));
        } catch (IOException | RuntimeException e) {
            return e;
        }
        throw new AssertionError("converted " + body);
    }

    private static HttpException http(int code, String message) {
        // A bare response with the given status and message; the request URL only satisfies the
        // builder.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message(message).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("https://api.newsportal.example/").build()).build();
        return new HttpException(Response.error(ResponseBody.create(null, ""), raw));
    }

    /** Hands the failure to a presenter's observer on the given screen and returns the text the presenter gets. */
    private static String fail(BaseView screen, Throwable error) {
        // A one-element array lets the anonymous observer hand its text back.
        String[] text = new String[1];
        // The Throwable overload is called directly, as an Rx stream would call it; BaseObserver
        // maps the failure to the text it passes to onError(String).
        new BaseObserver<Object>(screen) {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String errorMsg) {
                text[0] = errorMsg;
            }
        }.onError(error);
        return text[0];
    }
}
