/*
 * Feeds a banner carousel with slides from item_message_auto_banner, each showing a PicBean image
 * scaled to fit inside its view rather than cropped. Type 2 entries get a play badge. For other
 * types, binding restores the image, hides the badge and hides the embedded JzvdStd player, so
 * reused holders don't keep a previous video slide's state.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.PicBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MessageBannerAutoAdapter extends BannerAdapter<PicBean, MessageBannerAutoAdapter.BannerViewHolder> {
    private Context context;


    public MessageBannerAutoAdapter(List<PicBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_auto_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PicBean data, int position, int size) {

        // centerInside shows the whole picture, possibly letterboxed, unlike the cropped slides of
        // the other banner adapter.
        Glide.with(context)
                .load(data.getPic_url())
                .centerInside()
                .into(holder.imageView);

        // For a video entry only the badge is turned on. The image and player views keep whatever
        // visibility the layout or an earlier bind left them with.
        if (data.getType() == 2) {
            holder.playIv.setVisibility(View.VISIBLE);
        } else {
            // The image is made visible again and the player hidden, because this holder may
            // previously have shown a video slide.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.playIv.setVisibility(View.GONE);
            holder.jz_video.setVisibility(View.GONE);
        }

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView numIndicator;
        ImageView playIv;
        JzvdStd jz_video;

        /**
         * Also resolves the player view, so the bind step can hide it on picture slides.
         */
        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bg_iv);
            title = view.findViewById(R.id.new_name);
            numIndicator = view.findViewById(R.id.new_count);
            playIv = view.findViewById(R.id.play_iv);
            jz_video = view.findViewById(R.id.jz_video);
        }
    }
}
