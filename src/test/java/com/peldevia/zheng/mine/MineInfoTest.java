/*
 * Opens the profile screen for a fresh account, waits for its fields to fill, edits and saves them
 * with btn_login, and reopens the screen to read the saved values back. A second test empties
 * required fields and checks both the toasts and that the server's copy is unchanged. Accounts,
 * taps and API access come from MineTestBase.
 */
package com.peldevia.zheng.mine;

import android.widget.EditText;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.module.mine.MineInfoActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile screen: filled from the stand-in, checked, saved, and shown again when reopened.
 */
public class MineInfoTest extends MineTestBase {

    /**
     * Each call builds a new activity, so a second call shows whatever the server returns at that
     * time.
     */
    private static MineInfoActivity profile() {
        return Robolectric.buildActivity(MineInfoActivity.class).setup().get();
    }

    private static EditText field(MineInfoActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static String shown(MineInfoActivity screen, int id) {
        return field(screen, id).getText().toString();
    }

    @Test
    public void editedProfileIsSavedAndShownWhenReopened() {
        String phone = newUser("改资料");
        MineInfoActivity first = profile();
        // The fields fill asynchronously; the phone field matching the account's phone marks the
        // load as done.
        waitFor(() -> phone.equals(shown(first, R.id.phone_tv)));
        // newUser appends a counter to the name, so only the prefix is compared.
        assertTrue(shown(first, R.id.name_tv).startsWith("改资料"));
        assertEquals("", shown(first, R.id.email_tv));

        field(first, R.id.name_tv).setText("新名字" + phone);
        field(first, R.id.email_tv).setText("new@example.com");
        field(first, R.id.address_tv).setText("西城区二号");
        // The phone is changed too, and the reopened screen waits on this new value, which shows
        // the save reached the server.
        field(first, R.id.phone_tv).setText("01088886666");
        tap(first.findViewById(R.id.btn_login));
        waitForToast("操作成功");
        // A successful save shows a toast and closes the screen.
        assertTrue(first.isFinishing());

        MineInfoActivity again = profile();
        waitFor(() -> "01088886666".equals(shown(again, R.id.phone_tv)));
        assertEquals("新名字" + phone, shown(again, R.id.name_tv));
        assertEquals("new@example.com", shown(again, R.id.email_tv));
        assertEquals("西城区二号", shown(again, R.id.address_tv));
    }

    @Test
    public void nameAndPhoneAreRequired() {
        String phone = newUser("必填项");
        MineInfoActivity screen = profile();
        waitFor(() -> phone.equals(shown(screen, R.id.phone_tv)));

        // An empty name blocks the save with a toast.
        field(screen, R.id.name_tv).setText("");
        tap(screen.findViewById(R.id.btn_login));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        field(screen, R.id.name_tv).setText("有名字");
        field(screen, R.id.phone_tv).setText("");
        tap(screen.findViewById(R.id.btn_login));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        // Reading the profile through the API shows that neither rejected save changed the stored
        // name or phone.
        User stored = api().getMyInfo(SpUtil.getString("userid")).blockingFirst().data;
        assertTrue(stored.getUserName().startsWith("必填项"));
        assertEquals(phone, stored.getMobilePhone());
    }
}
