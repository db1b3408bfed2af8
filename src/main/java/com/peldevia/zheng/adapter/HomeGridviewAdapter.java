/*
 * Supplies the media tiles of an article's GridView from the PicBean list that ArticleAdapter
 * builds. Each cell loads its picture URL center-cropped with Glide and shows a play icon over
 * type 2 tiles. Cells are recycled through a ViewHolder stored in the view's tag.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.view.RoundAngleImageView;

import java.util.List;

public class HomeGridviewAdapter extends BaseAdapter {

    private List<PicBean> data;

    private Context context;

    public HomeGridviewAdapter(Context context, List<PicBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The tile count is the list size, which is at most three when the list comes from
        // ArticleAdapter.
        return data.size();
    }

    @Override
    public PicBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh cell is inflated and has its views looked up; recycled cells reuse the
        // tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gridview_item, null);
            holder = new ViewHolder();
            holder.relativeLayout = convertView.findViewById(R.id.root_layout);
            holder.showpic = convertView.findViewById(R.id.pic);
            holder.play_iv = convertView.findViewById(R.id.play_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context)
                .load(data.get(position).getPic_url())
                .centerCrop()
                .into(holder.showpic);
        // type 2 is a video thumbnail: show the play icon
        if (data.get(position).getType() == 2) {
            holder.play_iv.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility, since a recycled cell keeps the icon state of the tile
            // it last showed.
            holder.play_iv.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        RelativeLayout relativeLayout;
        RoundAngleImageView showpic;
        ImageView play_iv;
    }
}
