/*
 * Checks the comment screen reached from a message's detail, using a message freshly published by
 * a newly registered user so that its comment list starts empty. ownMessage registers and logs in
 * that user, posts a message through the API and returns the first item of the user's own list.
 * openComments opens that message's detail, taps the comment button and builds the comment screen
 * from the intent the detail started. The tests then post through the screen's field and submit
 * button, and check the result either in the list after a refresh or straight from the API.
 */
package com.peldevia.zheng.detail;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CommentBean;
import com.peldevia.zheng.module.home.CommentActivity;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment screen of a message, opened from its detail.
 */
public class CommentTest extends DetailTestBase {

    @Test
    public void aPostedCommentShowsInTheListAfterRefresh() {
        // nanoTime makes the text unique, so finding it in the list cannot match an older comment.
        String comment = "评论" + System.nanoTime();
        CommentActivity comments = openComments(ownMessage().getMhId());
        RecyclerView list = comments.findViewById(R.id.home_recycler_view);
        // The test reads no rows until the adapter has been set.
        waitWithClock(() -> list.getAdapter() != null);
        assertFalse(texts(list).contains(comment));

        EditText field = comments.findViewById(R.id.content_et);
        field.setText(comment);
        comments.findViewById(R.id.submit).performClick();

        waitForToast("发布成功");
        // A successful post clears the input field.
        assertEquals("", field.getText().toString());
        ((SmartRefreshLayout) comments.findViewById(R.id.refreshLayout)).autoRefresh();
        waitWithClock(() -> texts(list).contains(comment));
    }

    @Test
    public void anEmptyCommentIsRefusedAndNothingIsSent() {
        Article message = ownMessage();
        CommentActivity comments = openComments(message.getMhId());

        // Tapping submit with the field untouched must show the refusal toast.
        comments.findViewById(R.id.submit).performClick();
        waitForToast("留言不能为空");

        // a comment sent after it is the only one the stand-in gets
        String comment = "评论" + System.nanoTime();
        ((EditText) comments.findViewById(R.id.content_et)).setText(comment);
        comments.findViewById(R.id.submit).performClick();
        waitForToast("发布成功");
        // Reads the message's comments by its msgId straight from the API; a single comment equal
        // to the second post shows that the empty submit sent nothing.
        List<CommentBean> sent = api().getAllCommentList(1, 10, message.getMsgId()).blockingFirst().data;
        assertEquals(1, sent.size());
        assertEquals(comment, sent.get(0).getComment());
    }

    /** Opens the detail of the message and, from its comment button, the comment screen. */
    private static CommentActivity openComments(String mhId) {
        MessageDetailActivity detail = openDetail(mhId);
        detail.findViewById(R.id.btn_ping).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The detail must start the comment screen, and that same intent, with the extras the
        // detail set, is used to build the screen.
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        return open(CommentActivity.class, intent);
    }

    /**
     * A message of a new user, published through the app's API as the publish screen does, with that user logged in:
     * comments on it leave the seed messages and their authors' notices alone.
     */
    private static Article ownMessage() {
        // Takes nanoTime in microseconds modulo 10^8, padded to eight digits after 139;
        // substring(5) then keeps the last six digits for the nickname, so 13912345678 gives
        // 345678.
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        register(phone, "评论" + phone.substring(5), "123456");
        login(phone, "123456");
        Map<String, Object> fields = new HashMap<>();
        fields.put("msgType", "2");
        fields.put("msgTitle", "评论测试留言");
        fields.put("msgContent", "评论测试留言的内容");
        // The map is sent as a JSON body in which isOpen and phoneIsOpen are numbers and the other
        // fields are strings.
        fields.put("isOpen", 1);
        fields.put("phoneIsOpen", 0);
        fields.put("cityCode", "990100");
        fields.put("countyCode", "990102");
        fields.put("place", "测试地点");
        fields.put("fileIdStr", "");
        api().wechatPublishMessage(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(fields))).blockingFirst();
        // Takes the first item of the user's own list as the message just published; the user is
        // new, so it is their only one.
        return api().getMyMessageList(1, 10).blockingFirst().data.get(0);
    }
}
