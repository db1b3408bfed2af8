/*
 * Binds each Article to one row of a BaseQuickAdapter list: title, department and date, a caption
 * made from id, status and department, and a Glide thumbnail. Clicks on three child views are
 * registered so the host's child-click listener receives them. A locked article can have its title
 * replaced by a login or password prompt, with a red label shown, depending on the stored
 * "isLogin" flag and the item's own-message value.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.yechaoa.yutils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表的Adapter
 */
public class TestAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {


    private Context context;
    private ArrayList<Article> datas;
    private ArrayList<ImageView> imageViews;

    //区分是收藏消息还是全部消息，默认是 false：全部消息
    private boolean mTypeIsCollect=false;

    public void setType(boolean isCollect) {
        this.mTypeIsCollect = isCollect;
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList (or null), or construction
     * throws ClassCastException.
     */
    public TestAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.datas = (ArrayList<Article>) data;
        imageViews = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {

        TextView redTv = helper.getView(R.id.red_tv);
        // This holder is kept out of the recycling pool, so each row keeps its own views while
        // bound.
        helper.setIsRecyclable(false);

        helper.setText(R.id.article_title, item.getMsgTitle());
        helper.setText(R.id.article_chapter, item.getDepName() + "   " + item.getInDate());
        helper.setText(R.id.article_time, "编号:" + item.getMsgId() + "    " + item.getStatusName() + "    " + item.getDepName());

        ImageView imageView = helper.getView(R.id.small_iv);
        // The thumbnail is loaded through the adapter's context and center-cropped to fill the
        // ImageView.
        Glide.with(context).load(item.getVideoThumbnail()).centerCrop().into(imageView);

        // These ids are sent to BaseQuickAdapter's item child click listener rather than handled
        // here.
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.get_tv);
        helper.addOnClickListener(R.id.root_layout);


        // The label is hidden first, so a reused row shows it only when the current item needs it.
        redTv.setVisibility(View.GONE);
        // Only locked items change. Not logged in: the title becomes the prompt and the label
        // shows. Logged in with getOneselfMessage 0: same. Logged in with any other value: the
        // real title set above stays.
        if (!item.isOpen()) {
            if (SpUtil.getBoolean("isLogin")) {
                if (0 == item.getOneselfMessage()) {
                    helper.setText(R.id.article_title, "请登录或通过密码查看");
                    redTv.setVisibility(View.VISIBLE);
                }
            } else {
                helper.setText(R.id.article_title, "请登录或通过密码查看");
                redTv.setVisibility(View.VISIBLE);
            }
        }

    }


}
