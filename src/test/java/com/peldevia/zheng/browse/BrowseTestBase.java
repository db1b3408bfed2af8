package com.peldevia.zheng.browse;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yechaoa.yutils.SpUtil;

import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the list screens' tests share: finding a screen's fragment and rows, letting the main
 * looper's clock run on (the refresh library's auto refresh, animations and delayed finishes run
 * on it), and messages of the test's own, published through the backend as the publish screen
 * does.
 */
abstract class BrowseTestBase extends AppTestBase {

    /**
     * Lets the refresh layout finish what it is doing (an auto refresh, a load, their closing
     * animations and delays) while the clock runs on and replies arrive.
     */
    static void settle(SmartRefreshLayout refresh) {
        advance(3000);
        waitFor(() -> {
            advance(100);
            return refresh.getState() == RefreshState.None;
        });
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** The titles of all rows as shown, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.article_title));
        }
        return titles;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the action with every request the app sends in it failing as an unreachable server makes it fail. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void offline(Runnable action) {
        RxJavaPlugins.setOnObservableAssembly(source -> new Observable() {
            @Override
            protected void subscribeActual(Observer observer) {
                observer.onSubscribe(Disposables.empty());
                observer.onError(new ConnectException());
            }
        });
        try {
            action.run();
        } finally {
            RxJavaPlugins.setOnObservableAssembly(null);
        }
    }

    /** Forgets the screens started so far, so that nextStarted() answers what comes next. */
    static void forgetStarted() {
        Intent intent;
        do {
            intent = nextStarted();
        } while (intent != null);
    }

    static Class<?> started(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    /** Forgets the login, as a fresh app that nobody has logged into. */
    static void logout() {
        SpUtil.setBoolean("isLogin", false);
        SpUtil.setString("token", "");
    }

    /**
     * Publishes a message as the logged-in user through the publish endpoints the publish screen
     * calls; with a video it first uploads one. Returns nothing: lists show it newest first.
     */
    static void publish(String title, boolean open, String msgType, String cityCode, String countyCode,
                        boolean video) throws Exception {
        String fileIds = "";
        if (video) {
            fileIds = String.valueOf(uploadVideo());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", msgType);
        map.put("msgTitle", title);
        map.put("msgContent", title + "的内容");
        map.put("isOpen", open ? 1 : 0);
        map.put("phoneIsOpen", 0);
        map.put("cityCode", cityCode);
        map.put("countyCode", countyCode);
        map.put("place", "测试地点");
        map.put("fileIdStr", fileIds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        int code = api().wechatPublishMessage(body).blockingFirst().statusCode;
        if (code != 200) {
            throw new AssertionError("publish refused: " + code);
        }
    }

    private static int uploadVideo() throws Exception {
        RequestBody video = RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{0, 0, 0, 24});
        Request request = new Request.Builder()
                .url("https://api.publish.example/api/system/appWechat/publishVideo")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("Video", "clip.mp4", video).build())
                .addHeader("token", SpUtil.getString("token"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Map<?, ?> reply = new Gson().fromJson(response.body().string(), Map.class);
            return ((Number) ((Map<?, ?>) reply.get("data")).get("videoId")).intValue();
        }
    }

    /** How many video messages the backend has now, counted through the app's API. */
    static int videoCount() {
        int count = 0;
        for (int page = 1; ; page++) {
            BaseListBean<Article> bean = api().getVideoMessageList(page, 10).blockingFirst();
            count += bean.data.size();
            if (bean.data.size() < 10) {
                return count;
            }
        }
    }
}
