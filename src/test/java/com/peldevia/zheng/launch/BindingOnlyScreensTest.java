/*
 * Starts two activities with explicit intents that must resolve through the package manager, which
 * shows the manifest declares them. MainActivity is handed a page fetched from the API and must
 * list it. PublishActivity, opened for a freshly registered and logged-in user, must host its
 * publish fragment and pass clicks on to it.
 */
package com.peldevia.zheng.launch;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.fragment.PublishFragment;
import com.peldevia.zheng.module.home.MainActivity;
import com.peldevia.zheng.module.publish.PublishActivity;
import com.peldevia.zheng.module.publish.SelTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens only their bindings reach, started as the manifest declares them.
 */
public class BindingOnlyScreensTest extends AppTestBase {

    /**
     * Fails the test unless the package manager finds an activity for the explicit component.
     */
    private static Intent declared(Class<?> activity) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, activity));
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void mainActivityShowsHomeList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, declared(MainActivity.class)).setup().get();
        RecyclerView list = main.findViewById(R.id.home_recycler_view);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);

        // Nothing in MainActivity asks for the list; it is handed the stand-in's first page of topic 5.
        BaseListBean<Article> page = api().myProjects(1, 10, 5).blockingFirst();
        // setArticleData fills the adapter, and idling the main looper lets the RecyclerView lay
        // out its rows before child 0 is read.
        main.setArticleData(page);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.data.size(), list.getAdapter().getItemCount());
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.article_title);
        assertEquals(page.data.get(0).getMsgTitle(), firstTitle.getText().toString());
    }

    @Test
    public void publishActivityHandsClicksToItsFragment() {
        String phone = LaunchTest.newPhone();
        // The value register returns is passed to login with the same password; phone.substring(3)
        // drops the 139 prefix for the nickname.
        login(register(phone, "发布" + phone.substring(3), "publ01"), "publ01");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, declared(PublishActivity.class))
                .setup().get();
        assertTrue(publish.getSupportFragmentManager().findFragmentById(R.id.publish_fragment) instanceof PublishFragment);

        // Tapping the type row starts the type picker for a result.
        publish.findViewById(R.id.mine_zheng_rl).performClick();
        assertEquals(SelTypeActivity.class.getName(),
                shadowOf(publish).getNextStartedActivityForResult().intent.getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle(); // the bound buttons ignore clicks until the next frame
        publish.findViewById(R.id.btn_login).performClick();
        // With no type chosen, the publish button refuses with a toast.
        waitForToast("请选择诉求类型");
    }
}
