/*
 * Binds each CommentBean to a list row: commenter, date and comment text go into text views, and
 * the avatar is loaded by Glide into a circular image. Taps on the article_favorite, join_tv and
 * root_layout views go to the owner's item-child click listener.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.CommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private Context context;
    private boolean mTypeIsCollect = false;

    public AllCommentAdapter(int layoutResId, List<CommentBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        System.out.println(">>>>> item >>>>" + item.toString());
        helper.setText(R.id.auther, item.getCommentor());
        helper.setText(R.id.time_tv, item.getInDate());
        helper.setText(R.id.content, item.getComment());

        CircleImageView profile_image = helper.getView(R.id.profile_image);
        // Concatenating with an empty string hands Glide a non-null string even when the head
        // image is null; failed loads fall back to no_avatar.
        Glide.with(context)
                .load("" + item.getHeadImg())
                .error(R.mipmap.no_avatar)
                .centerCrop()
                .into(profile_image);


        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);
    }
}
