/*
 * Drives LoginCodeActivity against the stub server in three tests: a full login with the SMS code
 * the server issued, the order in which empty fields and missing consent are refused, and the send
 * button's countdown. Each test uses fresh phone numbers and user names, so no test meets
 * another's account on the server.
 */
package com.peldevia.zheng.accounts;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.module.login.LoginCodeActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login with a code sent by SMS on LoginCodeActivity.
 */
public class CodeLoginTest extends AccountTestBase {

    @Test
    public void loginWithTheSmsCodeStoresTheSession() {
        // The account is made through the API first, so only the code login runs through the
        // screen.
        String phone = register(newPhone(), "code" + newPhone(), "secret1");
        LoginCodeActivity activity = Robolectric.buildActivity(LoginCodeActivity.class,
                new Intent().putExtra("flag", 1)).setup().get();

        type(activity, R.id.et_username, phone);
        click(activity, R.id.get_code);
        waitForToast("验证码已发送");
        // The code is read back from the server for this phone, as a user would read it from the
        // SMS.
        type(activity, R.id.et_code, server.smsCode(phone));
        ((CheckBox) activity.findViewById(R.id.yes_cb)).setChecked(true);
        click(activity, R.id.btn_login);
        // The screen finishing marks the login as done.
        waitFor(activity::isFinishing);

        assertTrue(SpUtil.getBoolean("isLogin"));
        // Checks through the app's own API that the stored user id belongs to this phone.
        assertEquals(phone, api().getMyInfo(SpUtil.getString("userid")).blockingFirst().data.getMobilePhone());
    }

    @Test
    public void nothingIsSentWithoutPhoneCodeAndPrivacyConsent() {
        LoginCodeActivity activity = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();

        // The checks come in order: phone, then code, then the privacy checkbox. Each step below
        // fills one more field and gets the next message.
        click(activity, R.id.get_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_username, newPhone());
        click(activity, R.id.btn_login);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_code, "123456");
        click(activity, R.id.btn_login);
        assertEquals("请阅读并勾选隐私协议", ShadowToast.getTextOfLatestToast());

        // No loading dialog was ever shown, so no request went out and no login was stored.
        assertFalse(requestSent());
        assertFalse(SpUtil.getBoolean("isLogin"));
    }

    @Test
    public void sendButtonCountsDownSixtySeconds() {
        String phone = newPhone();
        LoginCodeActivity activity = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        TextView getCode = activity.findViewById(R.id.get_code);

        type(activity, R.id.et_username, phone);
        click(activity, R.id.get_code);
        waitForToast("验证码已发送");
        // the first tick shows 60 or 59 (the clock may have moved before it ran); the label then counts seconds
        int first = secondsLeft(getCode);
        assertTrue(first == 60 || first == 59);
        // The button is disabled while it counts down.
        assertFalse(getCode.isClickable());

        // Ten seconds of looper clock later, the label is ten lower, for example 59 to 49.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(first - 10, secondsLeft(getCode));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // After 60 seconds in all, the label returns to its send text and the button takes clicks
        // again.
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }
}
