/*
 * Binds rows of the user's comments: commenter name, date, comment text, the commented message
 * title, and a circular head image loaded with Glide. Taps on the join, get and whole-row views
 * are registered for the adapter's child-click listener, which is set elsewhere.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MyComment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<MyComment, BaseViewHolder> {


    /**
     * This field hides the base adapter's own mContext, so within this class mContext always means
     * the context passed to the constructor.
     */
    Context mContext;

    public ScoreAdapter(int layoutResId, List<MyComment> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    private boolean mTypeIsCollect = false;

    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyComment item) {

        helper.setText(R.id.auther, item.getUserName())
                .setText(R.id.time_tv, item.getInDate())
                .setText(R.id.content, item.getComment())
                .setText(R.id.message_title, "评论留言：" + item.getMsgTitle()
                );

        CircleImageView personHead = helper.getView(R.id.profile_image);

        Glide.with(mContext)
                .load(item.getHeadImg() + "")//Url地址
                .error(R.mipmap.ic_launcher_round)//加载失败 占位图片
                .centerCrop()//显示图片样式
                .into(personHead);//显示图片

        // These clicks reach whatever child-click listener the owner registers on this adapter.
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.get_tv);
        helper.addOnClickListener(R.id.root_layout);
    }

}
