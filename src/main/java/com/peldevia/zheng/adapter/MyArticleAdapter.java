/*
 * Binds rows of the user's own articles: title, department and date lines, a rating label, and a
 * grid of up to three preview tiles. The rating label depends on both status and rating. Status 99
 * always shows a label, using a not-rated text when the rating is missing. Other statuses show any
 * non-null rating and hide the label otherwise. The grid uses pictures first and then the video
 * thumbnail, falling back to a single video tile when there are no pictures. Tapping a tile opens
 * either BigImageActivity on the picture list or ActivityTikTok on this article.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.home.BigImageActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MyArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;

    public MyArticleAdapter(int layoutResId, List<Article> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private boolean mTypeIsCollect = false;

    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {

        // This row never shows the red notice, so it is hidden on every bind.
        TextView redTv = helper.getView(R.id.red_tv);
        redTv.setVisibility(View.GONE);

        // The time line joins number and entry date with four spaces.
        helper.setText(R.id.article_title, item.getMsgTitle())
                .setText(R.id.article_chapter, item.getDepName() + " " + item.getInDate())
                .setText(R.id.article_time, "编号:" + item.getMsgId() + "    " + item.getInDate());

        TextView netizenRatingTv = helper.getView(R.id.netizen_rating_tv);
        // For status 99 the label is always visible. A null or empty rating shows the not-rated
        // text in dialog_bg color. Any other rating shows as its own text in orange.
        if (item.getStatus() == 99) {
            if ("".equals(item.getNetizenRating()) || item.getNetizenRating() == null) {
                netizenRatingTv.setVisibility(View.VISIBLE);
                // mContext is the base adapter's context, used here only to resolve color
                // resources.
                netizenRatingTv.setTextColor(mContext.getResources().getColor(R.color.dialog_bg));
                helper.setText(R.id.netizen_rating_tv, "未评分");
            } else {
                if (item.getNetizenRating() != null) {
                    netizenRatingTv.setVisibility(View.VISIBLE);
                    netizenRatingTv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    helper.setText(R.id.netizen_rating_tv, item.getNetizenRating());
                }

            }
        } else {
            // Outside status 99, an empty rating string is still shown, in orange; no rating hides
            // the label a reused row may still show.
            if (item.getNetizenRating() != null) {
                netizenRatingTv.setVisibility(View.VISIBLE);
                netizenRatingTv.setTextColor(mContext.getResources().getColor(R.color.orange));
                helper.setText(R.id.netizen_rating_tv, item.getNetizenRating());
            } else {
                netizenRatingTv.setVisibility(View.GONE);
            }
        }

        GridView gridView = helper.getView(R.id.grid_view);
        // Three cases follow: pictures present, with an optional video tile after them; no
        // pictures but a video thumbnail, giving one video tile; or neither, which hides the grid.
        if (item.getPictureList().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            final List<PicBean> photoDatas = new ArrayList<>();
            for (int i = 0; i < item.getPictureList().size(); i++) {
                PicBean picBean = new PicBean();
                picBean.setPic_url(item.getPictureList().get(i));
                picBean.setType(1);
                photoDatas.add(picBean);
            }
            // Appending the video last keeps grid positions 0 to n-1 equal to picture indexes,
            // which the click handler relies on.
            if (item.getVideoThumbnail() != null && !"".equals(item.getVideoThumbnail())) {
                PicBean picBean = new PicBean();
                picBean.setPic_url(item.getVideoThumbnail());
                picBean.setType(2);
                photoDatas.add(picBean);
            }


            List<PicBean> newPics = photoDatas;
            //初始化 GridViewAdapter
            if (photoDatas.size() > 3) {
                // For example, 4 pictures and a video make 5 tiles, cut to the first 3 pictures,
                // so the video is not reachable from this grid. 2 pictures and a video fit
                // exactly.
                newPics = newPics.subList(0, 3);
            }
            HomeGridviewAdapter gridViewAdapter = new HomeGridviewAdapter(context, newPics);
            List<PicBean> finalNewPics = newPics;
            //绑定监听器
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A type 1 tile's grid position doubles as the start index into the full
                    // picture list, not the trimmed tile list.
                    if (finalNewPics.get(position).getType() == 1) {
                        Intent intent = new Intent(context, BigImageActivity.class);
                        intent.putExtra("data", item.getPictureList());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    } else {
                        // The video screen receives a one-item list with this article, opened at
                        // index 0.
                        Intent video = new Intent(mContext, ActivityTikTok.class);
                        ArrayList<Article> videoBean = new ArrayList<>();
                        videoBean.add(item);
                        video.putExtra("index", 0);
                        video.putExtra("datas", videoBean);
                        context.startActivity(video);
                    }

                }
            });

            // The listener and adapter are set anew on every bind, because the grid view may be
            // recycled from another row.
            gridView.setAdapter(gridViewAdapter);
        } else if (item.getVideoThumbnail() != null && !"".equals(item.getVideoThumbnail())) {
            gridView.setVisibility(View.VISIBLE);
            // This list always holds exactly one type 2 tile, so the trim below never applies.
            final List<PicBean> photoDatas = new ArrayList<>();
            PicBean picBean = new PicBean();
            picBean.setPic_url(item.getVideoThumbnail());
            picBean.setType(2);
            photoDatas.add(picBean);

            List<PicBean> newPics = photoDatas;
            //初始化 GridViewAdapter
            if (photoDatas.size() > 3) {
                newPics = newPics.subList(0, 3);
            }
            HomeGridviewAdapter gridViewAdapter = new HomeGridviewAdapter(context, newPics);
            List<PicBean> finalNewPics = newPics;
            //绑定监听器
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Here every tile is type 2, so taps always take the video branch.
                    if (finalNewPics.get(position).getType() == 1) {
                        Intent intent = new Intent(context, BigImageActivity.class);
                        intent.putExtra("data", item.getPictureList());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    } else {
                        Intent video = new Intent(mContext, ActivityTikTok.class);
                        ArrayList<Article> videoBean = new ArrayList<>();
                        videoBean.add(item);
                        video.putExtra("index", 0);
                        video.putExtra("datas", videoBean);
                        context.startActivity(video);
                    }

                }
            });

            gridView.setAdapter(gridViewAdapter);
        } else {
            // Hiding the grid keeps a recycled row from showing another article's tiles.
            gridView.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);
    }

    //utc时间转本地时间
    public static String utcToLocal(String utcTime) {
        // The +0000 suffix is literal text, so only timestamps ending in that exact offset parse.
        // They are read as UTC.
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = null;
        try {
            // Null input raises NullPointerException and malformed text raises ParseException.
            // Both are caught, and the input is returned as it came.
            utcDate = utcFormater.parse(utcTime);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return utcTime;// not such a time: shown as it came
        }
        System.out.println(utcDate);
        // Formats in the device's default zone with the time dropped, so the day shown is the
        // local one and can differ from the UTC day.
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd");
        return localFormater.format(utcDate);
    }
}
