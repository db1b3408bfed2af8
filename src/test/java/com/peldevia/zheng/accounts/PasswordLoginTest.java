/*
 * Tests LoginActivity against the stub server: a successful login and what it stores, a refused
 * password, the order of empty-field checks, and flag 0, under which the screen just closes.
 * Accounts are registered through the API beforehand, and started() drains the activity starts
 * Robolectric records, so each check sees only the starts since its last call.
 */
package com.peldevia.zheng.accounts;

import android.content.Intent;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.login.LoginCodeActivity;
import com.peldevia.zheng.module.register.RegActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Account-and-password login on LoginActivity.
 */
public class PasswordLoginTest extends AccountTestBase {

    @Test
    public void loginStoresTheSessionAndReturnsToTheMainScreen() {
        // Registered through the API, so only the login itself runs through the screen.
        String phone = register(newPhone(), "pwd" + newPhone(), "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, R.id.et_username, phone);
        type(activity, R.id.et_password, "secret1");
        click(activity, R.id.btn_login);
        waitFor(activity::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getBoolean("isLogin"));
        // The login name is kept as the typed phone, while the password key reads empty.
        assertEquals(phone, SpUtil.getString("LOGINNAME"));
        assertEquals("", SpUtil.getString("LOGINPWD"));
        // the stored token and user id are this account's: the app's own request for the user answers with it
        User me = api().getMyInfo(SpUtil.getString("userid")).blockingFirst().data;
        assertEquals(phone, me.getMobilePhone());
        // started() lists starts oldest first, so index 0 is the first screen opened after login.
        assertTrue(starts(started().get(0), MainFragmentActivity.class));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        String phone = register(newPhone(), "pwd" + newPhone(), "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, R.id.et_username, phone);
        type(activity, R.id.et_password, "secret2");
        click(activity, R.id.btn_login);
        // The server's refusal text reaches the user as a toast.
        waitForToast("用户名或密码错误");

        assertFalse(SpUtil.getBoolean("isLogin"));
        // Both token and user id read empty, so nothing of the failed login was stored.
        assertEquals("", SpUtil.getString("token"));
        assertEquals("", SpUtil.getString("userid"));
        assertFalse(activity.isFinishing());
        // The screen stays open and no other activity was started.
        assertTrue(started().isEmpty());
    }

    @Test
    public void emptyFieldSendsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(activity, R.id.btn_login);
        // The phone is checked before the password; the next step fills the phone to reach the
        // password check.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_username, newPhone());
        click(activity, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        assertFalse(requestSent());
    }

    /** From a detail screen (flag 0) the login only closes itself, and the links keep that flag. */
    @Test
    public void flagZeroReturnsToTheCallerAndLinksLeadToCodeLoginAndRegistration() {
        String phone = register(newPhone(), "pwd" + newPhone(), "secret1");
        Intent fromDetail = new Intent().putExtra("flag", 0);

        LoginActivity links = Robolectric.buildActivity(LoginActivity.class, fromDetail).setup().get();
        // Both links are clicked before reading, so started() returns their intents in click
        // order.
        click(links, R.id.to_reg_tv);
        click(links, R.id.to_code_tv);
        List<Intent> linked = started();
        assertTrue(starts(linked.get(0), RegActivity.class));
        assertTrue(starts(linked.get(1), LoginCodeActivity.class));
        // -1 as the default tells a missing extra apart from a passed 0.
        assertEquals(0, linked.get(1).getIntExtra("flag", -1));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, fromDetail).setup().get();
        type(activity, R.id.et_username, phone);
        type(activity, R.id.et_password, "secret1");
        click(activity, R.id.btn_login);
        waitFor(activity::isFinishing);
        assertTrue(SpUtil.getBoolean("isLogin"));
        // The started() call above emptied the record, so an empty list here means the flag-0
        // login started nothing.
        assertTrue(started().isEmpty());
    }
}
