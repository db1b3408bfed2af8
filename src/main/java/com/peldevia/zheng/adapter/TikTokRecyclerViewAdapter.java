/*
 * Feeds a full-screen vertical video list, one article per page, each playing the first URL of its
 * video list in a JzvdStdTikTok player on the JZMediaIjk engine. Status, title, HTML content and a
 * register button are drawn over the video and shown only when the constructor's flag is 1. The
 * button opens MessageDetailActivity with the article's id, and the holder hides all of the
 * player's own controls when it is built.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.util.JZMediaIjk;
import com.peldevia.zheng.view.JzvdStdTikTok;

import java.util.List;

public class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<Article> mArticles;
    public static final String TAG = "AdapterTikTokRecyclerView";
    /**
     * 1 shows the text and button overlays on every page, and any other value hides them.
     */
    private int flag;

    public TikTokRecyclerViewAdapter(Context context, List<Article> articles, int flag) {
        this.context = context;
        this.mArticles = articles;
        this.flag = flag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The parent is passed so layout params are resolved, and false leaves attaching to the
        // RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {


        System.out.println(">>>>>>> v url >>>>>>>>"+ mArticles.get(position).getVideoList().get(0));
        // Only the first entry of getVideoList is played, so each article needs at least one
        // video, or get(0) throws.
        JZDataSource jzDataSource = new JZDataSource(mArticles.get(position).getVideoList().get(0), "");
        // Looping restarts the clip at its end, so a page never stops on a finished video.
        jzDataSource.looping = true;//循环播放
        // Screen mode 0 and JZMediaIjk pick the normal layout and the ijk-based media engine for
        // this player.
        myViewHolder.jzvdStd.setUp(jzDataSource,
                0, JZMediaIjk.class);
        myViewHolder.status_tv.setText(mArticles.get(position).getStatusName());
        myViewHolder.title_tv.setText(mArticles.get(position).getMsgTitle());
        // The content is stored as HTML markup, so it is turned into styled text before display.
        myViewHolder.contentTv.setText(Html.fromHtml(mArticles.get(position).getMsgContent()));

        // A fresh listener is set on each bind and captures this bind's position, so a reused
        // holder opens the article now shown.
        myViewHolder.btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                // MessageDetailActivity reads the article through the "id" extra, filled from
                // getMhId.
                intent.putExtra("id", mArticles.get(position).getMhId());
                context.startActivity(intent);
            }
            });
        if(flag==1){
            myViewHolder.status_tv.setVisibility(View.VISIBLE);
            myViewHolder.contentTv.setVisibility(View.VISIBLE);
            myViewHolder.btn_register.setVisibility(View.VISIBLE);
            myViewHolder.title_tv.setVisibility(View.VISIBLE);
        }else {
            myViewHolder.status_tv.setVisibility(View.GONE);
            myViewHolder.contentTv.setVisibility(View.GONE);
            myViewHolder.btn_register.setVisibility(View.GONE);
            myViewHolder.title_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Looks each view up once at creation, so binding only sets data and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        JzvdStdTikTok jzvdStd;
        TextView status_tv;
        TextView contentTv;
        Button btn_register;
        TextView title_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            jzvdStd = itemView.findViewById(R.id.videoplayer);
            status_tv =  itemView.findViewById(R.id.status_tv);
            contentTv =  itemView.findViewById(R.id.content_tv);
            title_tv =  itemView.findViewById(R.id.title_tv);
            btn_register =  itemView.findViewById(R.id.btn_register);
            // All seven control groups are hidden, so the page shows the bare video with no play
            // bar or buttons.
            jzvdStd.setAllControlsVisiblity(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
        }
    }

}
