/*
 * Feeds News items into a youth banner. Each page is inflated from item_home_banner and bound with
 * a center-cropped Glide image, the news title and a page counter. BannerViewHolder looks up the
 * three views once, so binds reuse them.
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
import com.peldevia.zheng.bean.News;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<News, HomeBannerAdapter.BannerViewHolder> {

    private Context context;

    public HomeBannerAdapter(List<News> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the root its layout params while
        // the banner adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, News data, int position, int size) {
        //绑定数据
        System.out.println(">>>>>img>>>>>>"+data.getImg());
        Glide.with(context).load(data.getImg()).centerCrop().into(holder.imageView);
        holder.title.setText(data.getTitle());
        // position is zero-based, so page 0 of 5 reads 1/5.
        holder.numIndicator.setText((1+position)+"/"+size);//当前页标和总页数
    }

    //自定义ViewHolder
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView numIndicator;  //当前页标和总页数

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bg_iv);
            title = view.findViewById(R.id.new_name);
            numIndicator = view.findViewById(R.id.new_count);  //当前页标和总页数
        }
    }

}
