/*
 * Screen listing the comments on one message and letting the user post a new one. The message and
 * owner ids come from the intent; initData asks CommentPresenter for the first page, and the
 * presenter calls back setComment with the list or showCollectError with a message.
 * Pull-to-refresh reloads page 1. Posting sends a JSON body through the presenter, and
 * showCollectSuccess clears the input box afterwards.
 */
package com.peldevia.zheng.module.home;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.AllCommentAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.CommentBean;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.util.StatusBarUtils;
import com.peldevia.zheng.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentActivity extends BaseActivity<CommentPresenter> implements ICommentView {


    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_rl)
    RelativeLayout rightRl;
    @BindView(R.id.home_recycler_view)
    RecyclerView homeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    private AllCommentAdapter adapter;


    /**
     * Sent as "mhId" with every new comment; read from the intent.
     */
    private String mhId = "";
    /**
     * Message whose comments are listed and replied to; used both for loading and for posting.
     */
    private String msgId = "";
    /**
     * Only ever set to 1 here, since loading more is turned off, so each request fetches the first
     * ten comments.
     */
    private int pageNum = 1;
    private ArrayList<MessageDetailBean.CommentListBean> data;

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, "留言评论", true);
        StatusBarUtils.setTextDark(mContext, true);
        mhId = getIntent().getStringExtra("mhId");
        msgId = getIntent().getStringExtra("msgId");

        homeRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page before the reload so a refresh always shows the newest
                // page.
                pageNum = 1;
                presenter.getAllCommentList(pageNum, 10, msgId);
            }
        });
        // The intent must supply "data", because the print below calls toString on it.
        data = (ArrayList<MessageDetailBean.CommentListBean>) getIntent().getSerializableExtra("data");
        System.out.println(">>>>>>" + data.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_activity;
    }

    @Override
    protected void initData() {

        presenter.getAllCommentList(pageNum, 10, msgId);
    }

    @Override
    public void setComment(List<CommentBean> data) {

        // A new adapter replaces the old one on every load, so refreshed results fully replace the
        // previous list instead of being appended.
        adapter = new AllCommentAdapter(R.layout.item_all_comment_list, data, this);
        homeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Ends the refresh animation after a 1000 ms delay.
        refreshLayout.finishRefresh(1000);

    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Only an exactly empty box is rejected; a box holding only spaces is still sent.
        if ("".equals(contentEt.getText().toString())) {
            ToastUtils.show(this, "留言不能为空");
        } else {
            // If building the body throws, the exception is dropped: nothing is posted and no
            // message appears.
            try {
                Gson gson = new Gson();
                Map<String, String> map = new HashMap<>();
                map.put("mhId", mhId);
                map.put("msgId", msgId);//留言id
                map.put("comment", contentEt.getText().toString());
                // Serialises the three fields into one JSON object with keys mhId, msgId and
                // comment, sent as UTF-8 JSON.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
                presenter.publishMessageComment(body);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void showCollectSuccess(String s) {
        ToastUtils.show(this, s);
        // Clears the input only after the server accepts the post, so a failed post keeps the text
        // for another try. The list is not reloaded here.
        contentEt.setText("");
    }

    @Override
    public void showCollectError(String s) {
        ToastUtils.show(this, s);
    }
}
