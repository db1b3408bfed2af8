/*
 * Binds one article per row of a home list: the title, status and number texts, one preview image,
 * and a lock notice for articles the viewer may not read. Rows are recycled, so convert sets the
 * image's visibility and resets the red notice on every bind rather than only when it applies.
 * Taps on the favorite, join and whole-row views are registered here and handled by the adapter's
 * child-click listener, which is set elsewhere.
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

import java.util.List;

public class HomeHotAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;

    public HomeHotAdapter(int layoutResId, List<Article> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private boolean mTypeIsCollect = false;

    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article article) {

        // Fetched before the texts are set so it can be hidden first and only re-shown by the lock
        // check below.
        TextView redTv = helper.getView(R.id.red_tv);
        helper.setText(R.id.article_title, article.getMsgTitle())
                .setText(R.id.status_tv, article.getStatusName())
                .setText(R.id.bianhao_tv, "编号:" + article.getMsgId());

        ImageView imageView = helper.getView(R.id.article_image);
        // A video thumbnail takes priority over pictures; only when it is null or empty is the
        // first picture used. getPictureList() must not be null here.
        if (article.getVideoThumbnail() != null && !"".equals(article.getVideoThumbnail())) {
            Glide.with(context)
                    .load(article.getVideoThumbnail())
                    .centerCrop()
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else if (article.getPictureList().size() > 0) {
            Glide.with(context)
                    .load(article.getPictureList().get(0))
                    .centerCrop()
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the image, not just skipping the load, keeps a recycled row from showing the
            // previous article's picture.
            imageView.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);
        // Reset for every row so the notice appears only when the check below re-enables it.
        redTv.setVisibility(View.GONE);


        // A closed article is locked when no one is logged in, or when the stored isLogin flag is
        // set but getOneselfMessage() is 0. In both cases the real title set above is replaced by
        // the placeholder text and the red notice is shown.
        if (!article.isOpen()) {
            if (!SpUtil.getBoolean("isLogin")) {
                helper.setText(R.id.article_title, "请登录或通过密码查看");
                redTv.setVisibility(View.VISIBLE);
            } else {
                if (article.getOneselfMessage() == 0) {
                    helper.setText(R.id.article_title, "请登录或通过密码查看");
                    redTv.setVisibility(View.VISIBLE);
                }
            }

        }

    }

}
