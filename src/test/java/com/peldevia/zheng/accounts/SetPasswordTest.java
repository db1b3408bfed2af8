/*
 * Drives RegisterActivity's password flow under Robolectric against the test backend reached
 * through api() and server. Each test types into the screen's fields and clicks its buttons, then
 * waits for a toast, for the screen to finish or for the main looper's clock to move. Results are
 * checked on screen and also through the backend, by logging in with the password the screen set
 * or kept. Sending the code comes before submitting, because the code typed in is the one the
 * server issued for that phone.
 */
package com.peldevia.zheng.accounts;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.module.mine.MineSetActivity;
import com.peldevia.zheng.module.register.RegisterActivity;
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
 * Setting or resetting the password on RegisterActivity, reached from the settings screen.
 */
public class SetPasswordTest extends AccountTestBase {

    /**
     * Starts from an account made by code login and follows the settings row into
     * RegisterActivity. Afterwards the new password must log in, and a fresh settings screen must
     * report a password as set.
     */
    @Test
    public void settingsPasswordRowSetsThePassword() {
        // an account made by code login has no password yet
        String phone = newPhone();
        api().getcode(phone, 2).blockingFirst();
        // The code passed here is the one the server holds for the phone after getcode, so the
        // quick login goes through and returns a token for this account.
        Token token = api().quickLoginByPhone(phone, server.smsCode(phone)).blockingFirst().data;
        // These three preference entries make the settings screen built next open as this account,
        // with the token just issued.
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("token", token.getAccessToken());
        SpUtil.setString("userid", token.getId() + "");
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        TextView status = settings.findViewById(R.id.status_m_tv);
        // The status label fills in only after a reply arrives, so the test polls for the not-set
        // text instead of reading it right after setup.
        waitFor(() -> "未设置".equals(status.getText().toString()));

        click(settings, R.id.mine_kao_rl);
        Intent next = started().get(0);
        assertTrue(starts(next, RegisterActivity.class));
        // Building the screen from the captured intent gives it whatever extras the settings row
        // put on it.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        type(activity, R.id.et_username, phone);
        click(activity, R.id.get_code);
        waitForToast("验证码已发送");
        type(activity, R.id.et_code, server.smsCode(phone));
        type(activity, R.id.et_password, "newpass1");
        click(activity, R.id.btn_login);
        // Success shows as the activity finishing; a refused submit leaves it open, as the next
        // test checks.
        waitFor(activity::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        // A 200 from a password login shows that the backend stored the new password, not only
        // that a toast appeared.
        assertEquals(200, api().login(phone, "newpass1").blockingFirst().statusCode);
        MineSetActivity again = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        TextView statusAgain = again.findViewById(R.id.status_m_tv);
        waitFor(() -> "已设置".equals(statusAgain.getText().toString()));
    }

    /** Sending the code and a refused reset report through the same callbacks as the reset: neither closes. */
    @Test
    public void onlyASuccessfulResetClosesTheScreen() {
        String phone = register(newPhone(), "set" + newPhone(), "secret1");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        type(activity, R.id.et_username, phone);
        click(activity, R.id.get_code);
        waitForToast("验证码已发送");
        assertFalse(activity.isFinishing());

        // Picks a code that cannot be the real one: if the server's code is 000000 the test types
        // 000001, otherwise it types 000000.
        type(activity, R.id.et_code, "000000".equals(server.smsCode(phone)) ? "000001" : "000000");
        type(activity, R.id.et_password, "newpass1");
        click(activity, R.id.btn_login);
        waitForToast("验证码错误或已失效");
        assertFalse(activity.isFinishing());
        // The original password still logs in, so the refused reset changed nothing.
        assertEquals(200, api().login(phone, "secret1").blockingFirst().statusCode);
    }

    /**
     * The checks run in field order (phone, then code, then password), and each click is stopped
     * at the first empty field.
     */
    @Test
    public void emptyFieldSendsNothing() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        click(activity, R.id.get_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_username, newPhone());
        click(activity, R.id.btn_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_code, "123456");
        click(activity, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // None of the five refused clicks reached the backend.
        assertFalse(requestSent());
    }

    @Test
    public void sendButtonCountsDownSixtySeconds() {
        String phone = register(newPhone(), "set" + newPhone(), "secret1");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = activity.findViewById(R.id.get_code);

        type(activity, R.id.et_username, phone);
        click(activity, R.id.get_code);
        waitForToast("验证码已发送");
        // the first tick shows 60 or 59 (the clock may have moved before it ran); the label then counts seconds
        int first = secondsLeft(getCode);
        assertTrue(first == 60 || first == 59);
        assertFalse(getCode.isClickable());

        // Moving the clock ten seconds runs ten ticks, so a start of 60 shows 50 and a start of 59
        // shows 49.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(first - 10, secondsLeft(getCode));

        // Fifty more seconds pass zero from either start. After that the button shows its send
        // label again and takes clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }
}
