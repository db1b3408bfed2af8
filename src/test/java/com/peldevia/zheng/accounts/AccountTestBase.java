package com.peldevia.zheng.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevia.zheng.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account screens' tests share: fresh phone numbers, typing and clicking, and the activities started.
 */
abstract class AccountTestBase extends AppTestBase {

    /** An 11-digit number the stand-in has not seen: it keeps its accounts across the tests of one JVM. */
    static String newPhone() {
        return "17" + String.format("%09d", ThreadLocalRandom.current().nextInt(1000000000));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run: ButterKnife ignores a click until its re-enable task has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every activity started since the last call, oldest first (Robolectric hands them out newest first). */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(0, intent);
        }
        return intents;
    }

    /** Waits until the app starts an activity and returns its intent. */
    static Intent waitForStart() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static boolean starts(Intent intent, Class<?> activity) {
        return intent != null && activity.getName().equals(intent.getComponent().getClassName());
    }

    /** The seconds a send-code button's countdown label shows, as in "59秒重新发送". */
    static int secondsLeft(TextView button) {
        String text = button.getText().toString();
        if (!text.endsWith("秒重新发送")) {
            throw new AssertionError("not counting down: " + text);
        }
        return Integer.parseInt(text.substring(0, text.length() - "秒重新发送".length()));
    }

    /** Every account request shows the loading dialog when it starts: none shown means none sent. */
    static boolean requestSent() {
        return ShadowDialog.getLatestDialog() != null;
    }
}
