package com.peldevia.zheng.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.bean.Article;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the mine screens' tests share: accounts of their own, messages and comments made through the app's API as
 * the publish and comment screens send them, taps, and reading rows and started screens.
 */
abstract class MineTestBase extends AppTestBase {

    static final String PASSWORD = "mine123";

    private static final AtomicInteger COUNT = new AtomicInteger();

    /** A phone number no other test uses (the stand-in keeps its accounts for the whole run). */
    static String newPhone() {
        return String.format("177%05d%03d", (System.currentTimeMillis() / 10) % 100000,
                COUNT.incrementAndGet() % 1000);
    }

    /** Registers a new account with this user name and logs it in; returns its phone (also its account). */
    static String newUser(String userName) {
        String phone = register(newPhone(), userName + COUNT.incrementAndGet(), PASSWORD);
        login(phone, PASSWORD);
        return phone;
    }

    /** Publishes a message as the logged-in user, with the fields the publish screen sends, and returns it. */
    static Article publish(String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", "1");
        map.put("msgTitle", title);
        map.put("msgContent", title + "的内容");
        map.put("isOpen", 1);
        map.put("phoneIsOpen", 0);
        map.put("cityCode", "");
        map.put("countyCode", "");
        map.put("place", "测试地点");
        map.put("fileIdStr", "");
        assertEquals(200, api().wechatPublishMessage(json(map)).blockingFirst().statusCode);
        Article newest = api().getMyMessageList(1, 10).blockingFirst().data.get(0);
        assertEquals(title, newest.getMsgTitle());
        return newest;
    }

    /** Comments on a message as the logged-in user, with the body the comment screen sends. */
    static void comment(Article message, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("mhId", message.getMhId());
        map.put("msgId", message.getMsgId());
        map.put("comment", text);
        assertEquals(200, api().publishMessageComment(json(map)).blockingFirst().statusCode);
    }

    private static RequestBody json(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, or null; any screen started so far counts. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void forgetStarted() {
        while (nextStarted() != null) {
            // drained
        }
    }

    static String startedClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
