/*
 * Feeds a banner carousel with image slides, one per PicBean. Each slide loads its picture with
 * Glide, center-cropped, and shows a play badge when the entry is a video (type 2). The holder
 * caches the slide's child views, looked up once when item_message_banner is inflated.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.PicBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MessageBannerAdapter extends BannerAdapter<PicBean, MessageBannerAdapter.BannerViewHolder> {
    private Context context;
    /**
     * Kept alongside the list handed to the banner base class, because onBindView reads the image
     * URL from this field by position.
     */
    List<PicBean> datas;

    public MessageBannerAdapter(List<PicBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
        datas = mDatas;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_banner, parent, false);

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PicBean data, int position, int size) {
        // The URL comes from the stored list at position, while the play badge follows data's
        // type. Both rely on position indexing the same list given to the constructor.
        System.out.println(position + ">>>> url >>>>" + datas.get(position).getPic_url());
        Glide.with(context).load(datas.get(position).getPic_url()).centerCrop().into(holder.imageView);
        // The badge is set in both branches because holders are reused between slides of different
        // types.
        if (data.getType() == 2) {
            holder.playIv.setVisibility(View.VISIBLE);
        } else {
            holder.playIv.setVisibility(View.GONE);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView numIndicator;
        ImageView playIv;

        /**
         * Looks up the child views once per inflated slide, so binding doesn't search the view
         * tree again.
         */
        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bg_iv);
            title = view.findViewById(R.id.new_name);
            numIndicator = view.findViewById(R.id.new_count);
            playIv = view.findViewById(R.id.play_iv);
        }
    }
}
