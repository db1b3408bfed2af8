/*
 * Checks rating a department reply from both detail screens. The rating button opens an option
 * sheet of three choices, and closing the sheet sends the chosen one, after which the API's
 * netizen rating for the message is read back. waitForOptions finds that sheet through
 * Robolectric's latest dialog and waits until its grid has rows. When logged out, the button opens
 * login instead, and no new dialog appears.
 */
package com.peldevia.zheng.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.module.home.MyMessageDetailActivity;
import com.peldevia.zheng.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rating a department reply from the detail screens.
 */
public class RateReplyTest extends DetailTestBase {

    @Test
    public void ratingAReplySetsTheMessageRating() {
        login("13800000003", "123456");
        // Message 5 must not already have the rating chosen below, or the final check would prove
        // nothing.
        assertNotEquals("不满意", served("5").getNetizenRating());
        MessageDetailActivity detail = openDetail("5");

        detail.findViewById(R.id.btn_ping_dept).performClick();
        Dialog options = waitForOptions();
        GridView grid = options.findViewById(R.id.type_grid);
        assertEquals(Arrays.asList("满意", "基本满意", "不满意"), texts(grid));
        // Position 2 selects the third option, and btnClose then sends it.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        options.findViewById(R.id.btnClose).performClick();

        waitForToast("操作成功");
        // A successful rating closes the detail.
        assertTrue(detail.isFinishing());
        assertEquals("不满意", served("5").getNetizenRating());
    }

    @Test
    public void ratingWhenLoggedOutOpensLoginInstead() {
        MessageDetailActivity detail = openDetail("4");

        // The dialog showing before the tap is kept, so the same-instance check after the tap
        // shows that the tap opened no new one.
        Dialog shown = ShadowDialog.getLatestDialog();

        detail.findViewById(R.id.btn_ping_dept).performClick();

        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("flag", -1));
        waitFor(() -> true);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ownMessageRatingSendsTheFirstOptionWhenNoneIsTapped() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageDetailActivity.class);
        intent.putExtra("id", "2");
        intent.putExtra("msgId", "LY2024000102");
        Activity detail = open(MyMessageDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.news_title).length() > 0);

        detail.findViewById(R.id.btn_ping_dept).performClick();
        // Closing the sheet without tapping an option sends the first option, as the served rating
        // then shows.
        waitForOptions().findViewById(R.id.btnClose).performClick();

        waitForToast("操作成功");
        assertEquals("满意", served("2").getNetizenRating());
    }

    /** Waits for the option sheet the score list opens. */
    private static Dialog waitForOptions() {
        // All four conditions must hold, because the grid's children are read as soon as the wait
        // ends: a dialog exists, it is showing, it contains the grid, and the grid has laid out
        // its options.
        waitWithClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.type_grid) != null
                && ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.type_grid)).getChildCount() > 0);
        return ShadowDialog.getLatestDialog();
    }
}
