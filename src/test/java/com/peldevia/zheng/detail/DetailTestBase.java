package com.peldevia.zheng.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevia.zheng.AppTestBase;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the detail-area tests: opening screens with their extras, reading what they show, tapping banner pages.
 */
abstract class DetailTestBase extends AppTestBase {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the detail of a message as the list rows do and waits until the message has arrived. */
    static MessageDetailActivity openDetail(String mhId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        intent.putExtra("id", mhId);
        MessageDetailActivity detail = open(MessageDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.news_title).length() > 0);
        return detail;
    }

    /** The message as the stand-in serves it now. */
    static MessageDetailBean served(String mhId) {
        return api().getMessageDetail(mhId).blockingFirst().data;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of the TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** All that the TextViews under view show, one per line. */
    static String shown(View view) {
        return String.join("\n", texts(view));
    }

    /** Taps the banner page on screen now. */
    static void tapShownBannerPage(Banner banner) {
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
    }
}
