/*
 * Checks the settings screen against accounts made through the API: the bound phone, the two
 * status labels, the rows that open other screens, and the logout confirmation. status_m_tv shows
 * whether a password is set and status_n_tv whether the profile is complete, and the tests build
 * accounts that differ in each. Started screens are read from the application's queue, so
 * forgetStarted empties it before the taps that are checked.
 */
package com.peldevia.zheng.mine;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.mine.MineInfoActivity;
import com.peldevia.zheng.module.mine.MineSetActivity;
import com.peldevia.zheng.module.register.RegisterActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings screen: password and profile statuses, the bound phone, its rows, and logging out.
 */
public class MineSetTest extends MineTestBase {

    /**
     * A new activity each call; its values arrive asynchronously, so tests wait on the bound phone
     * before reading the statuses.
     */
    private static MineSetActivity settings() {
        return Robolectric.buildActivity(MineSetActivity.class).setup().get();
    }

    private static String shown(MineSetActivity set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStatusesAndBoundPhoneAndOpensRows() {
        String phone = newUser("设置页");

        MineSetActivity set = settings();
        waitFor(() -> phone.equals(shown(set, R.id.build_phone)));
        // A registered account has a password but no email or address yet, so the password shows
        // as set and the profile as incomplete.
        assertEquals("已设置", shown(set, R.id.status_m_tv));
        assertEquals("未完善", shown(set, R.id.status_n_tv));

        // Drops any screen started earlier so startedClass returns the one the next tap starts.
        forgetStarted();
        tap(set.findViewById(R.id.mine_kao_rl));
        assertEquals(RegisterActivity.class.getName(), startedClass());
        tap(set.findViewById(R.id.mine_ren_rl));
        assertEquals(MineInfoActivity.class.getName(), startedClass());
    }

    @Test
    public void zeroMeansDone() {
        // A code-login account has no password; a complete profile has name, email and address.
        String phone = newPhone();
        // Requests a code for the phone and logs in with the code the server recorded, so this
        // account never gets a password.
        api().getcode(phone, 2).blockingFirst();
        Token token = api().quickLoginByPhone(phone, server.smsCode(phone)).blockingFirst().data;
        // Storing the token and user id as a login would makes the settings screen load this
        // account.
        SpUtil.setBoolean("isLogin", true);
        SpUtil.setString("token", token.getAccessToken());
        SpUtil.setString("userid", token.getId() + "");
        MineSetActivity codeLogin = settings();
        waitFor(() -> phone.equals(shown(codeLogin, R.id.build_phone)));
        assertEquals("未设置", shown(codeLogin, R.id.status_m_tv));
        assertEquals("未完善", shown(codeLogin, R.id.status_n_tv));

        // A second, password-registered account is then completed by an upUser call carrying email
        // and address.
        newUser("资料齐全");
        Map<String, Object> profile = new HashMap<>();
        profile.put("id", SpUtil.getString("userid"));
        profile.put("email", "full@example.com");
        profile.put("address", "东城区一号");
        api().upUser(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(profile))).blockingFirst();
        MineSetActivity complete = settings();
        // Completed profile and set password; the wait is on the profile label because it is the
        // one that changes.
        waitFor(() -> "已完善".equals(shown(complete, R.id.status_n_tv)));
        assertEquals("已设置", shown(complete, R.id.status_m_tv));
    }

    @Test
    public void logoutAsksThenClearsLoginAndOpensLogin() {
        newUser("退出登录");
        MineSetActivity set = settings();

        tap(set.findViewById(R.id.btn_login));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling closes the question and keeps the login.
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertTrue(SpUtil.getBoolean("isLogin"));

        forgetStarted();
        // Confirming clears isLogin, token and userid and opens the login screen.
        tap(set.findViewById(R.id.btn_login));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(SpUtil.getBoolean("isLogin"));
        assertEquals("", SpUtil.getString("token"));
        assertEquals("", SpUtil.getString("userid"));
        assertEquals(LoginActivity.class.getName(), startedClass());
        // Nothing else was started after the login screen.
        assertNull(nextStarted());
    }
}
