/*
 * Tests RegActivity against the stub server: a registration followed by a login with the new
 * password, the order in which empty fields are refused, refusals from the server, and the phone
 * field's length limit. The phone goes in et_username and the user name in et_username2. Fresh
 * numbers keep accounts apart, because the server keeps its accounts for the whole JVM.
 */
package com.peldevia.zheng.accounts;

import android.widget.EditText;

import com.peldevia.zheng.R;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.register.RegActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registration on RegActivity.
 */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registerThenLogInWithThePassword() {
        String phone = newPhone();
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();

        type(reg, R.id.et_username, phone);
        click(reg, R.id.get_code);
        waitForToast("验证码已发送");
        // At least 59 seconds left shows the countdown began right after sending.
        assertTrue(secondsLeft(reg.findViewById(R.id.get_code)) >= 59);
        type(reg, R.id.et_username2, "reg" + phone);
        // The code is read back from the server for this phone, as a user would read it from the
        // SMS.
        type(reg, R.id.et_code, server.smsCode(phone));
        type(reg, R.id.et_password, "secret1");
        click(reg, R.id.btn_login);
        waitFor(reg::isFinishing);
        // The screen finishes with the success toast shown.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the same phone and password proves the account exists; the stored token
        // and user id must then be non-empty.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertNotEquals("", SpUtil.getString("token"));
        assertNotEquals("", SpUtil.getString("userid"));
    }

    @Test
    public void emptyFieldsAreNamedInOrderAndSendNothing() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();

        // The code button checks only the phone. The submit button checks user name, phone, code
        // and password in that order, and each step fills the field just named.
        click(reg, R.id.get_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.btn_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_username2, "someone");
        click(reg, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_username, newPhone());
        click(reg, R.id.btn_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_code, "123456");
        click(reg, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // No loading dialog was shown, so none of these clicks sent a request.
        assertFalse(requestSent());
    }

    /** Only a successful registration closes the screen; a refusal shows the server's message. */
    @Test
    public void refusedRegistrationKeepsTheScreenOpen() {
        // register() creates the account through the API, so this phone is already taken when the
        // screen sees it.
        String taken = register(newPhone(), "reg" + newPhone(), "secret1");
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();

        type(reg, R.id.et_username, taken);
        click(reg, R.id.get_code);
        // Asking for a code for a taken phone is refused with the server's message.
        waitForToast("该手机号已注册");

        String phone = newPhone();
        type(reg, R.id.et_username2, "reg" + phone);
        type(reg, R.id.et_username, phone);
        type(reg, R.id.et_code, "000000");
        type(reg, R.id.et_password, "secret1");
        click(reg, R.id.btn_login);
        // A code the server refuses brings its message as a toast and leaves the screen open.
        waitForToast("验证码错误或已失效");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void phoneFieldRefusesMoreThanElevenCharacters() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        EditText phone = reg.findViewById(R.id.et_username);

        phone.setText("17000000000");
        // Eleven characters is the limit: a twelfth is dropped and a toast says the limit is
        // passed.
        phone.append("1");

        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals("17000000000", phone.getText().toString());
    }
}
