/*
 * Binds article rows that show a title, department and date lines, and a grid of up to three
 * preview tiles built from the article's pictures and video thumbnail. Tapping a picture tile
 * opens BigImageActivity on the full picture list, and tapping the video tile opens ActivityTikTok
 * with this article alone. utcToLocal is a standalone helper that turns a UTC timestamp string
 * into a local date-only string.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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

public class HotArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;

    public HotArticleAdapter(int layoutResId, List<Article> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private boolean mTypeIsCollect = false;

    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {


        // The chapter line joins department and entry date with a space; the time line joins
        // number, status and department with two spaces each.
        helper.setText(R.id.article_title, item.getMsgTitle())
                .setText(R.id.article_chapter, item.getDepName() + " " + item.getInDate())
                .setText(R.id.article_time, "编号:" + item.getMsgId() + "  " + item.getStatusName() + "  " + item.getDepName());


        GridView gridView = helper.getView(R.id.grid_view);
        // The grid is shown only when the article has at least one picture. A video thumbnail on
        // an article with no pictures does not show here.
        if (item.getPictureList().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            // Picture tiles are type 1 and the video tile is type 2; the click handler below
            // branches on this type.
            final List<PicBean> photoDatas = new ArrayList<>();
            for (int i = 0; i < item.getPictureList().size(); i++) {
                PicBean picBean = new PicBean();
                picBean.setPic_url(item.getPictureList().get(i));
                picBean.setType(1);
                photoDatas.add(picBean);
            }
            // The video tile is appended after all pictures, so grid positions 0 to n-1 match
            // picture indexes. That lets the click handler pass the grid position as the picture
            // index.
            if (item.getVideoThumbnail() != null && !"".equals(item.getVideoThumbnail())) {
                PicBean picBean = new PicBean();
                picBean.setPic_url(item.getVideoThumbnail());
                picBean.setType(2);
                photoDatas.add(picBean);
            }


            List<PicBean> newPics = photoDatas;
            //初始化 GridViewAdapter
            if (photoDatas.size() > 3) {
                // Only the first three tiles are shown. For example, 3 pictures plus a video gives
                // 4 tiles, trimmed to the 3 pictures, so the video can't be reached from this
                // grid. 2 pictures plus a video gives exactly 3 tiles and keeps it.
                newPics = newPics.subList(0, 3);
            }
            HomeGridviewAdapter gridViewAdapter = new HomeGridviewAdapter(context, newPics);
            List<PicBean> finalNewPics = newPics;
            //绑定监听器
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Because pictures come first, a type 1 tile's position is also its index in
                    // getPictureList(). Tapping tile 1 opens the full list at picture 1.
                    if (finalNewPics.get(position).getType() == 1) {
                        Intent intent = new Intent(context, BigImageActivity.class);
                        intent.putExtra("data", item.getPictureList());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    } else {
                        // The video screen gets a one-item list holding this article, with index 0
                        // pointing at it.
                        Intent video = new Intent(mContext, ActivityTikTok.class);
                        ArrayList<Article> videoBean = new ArrayList<>();
                        videoBean.add(item);
                        video.putExtra("index", 0);
                        video.putExtra("datas", videoBean);
                        context.startActivity(video);
                    }

                }
            });

            // The listener and adapter are replaced on every bind, so a recycled grid never keeps
            // the previous row's tiles.
            gridView.setAdapter(gridViewAdapter);
        } else {
            gridView.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);
    }

    //utc时间转本地时间
    public static String utcToLocal(String utcTime) {
        // The trailing +0000 is matched as literal text, so only strings ending in that exact
        // offset parse. The UTC zone makes the parsed time be read as UTC.
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = null;
        try {
            // Null input raises NullPointerException and unparseable text raises ParseException.
            // Both are caught, and the input is returned unchanged.
            utcDate = utcFormater.parse(utcTime);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return utcTime;// not such a time: shown as it came
        }
        System.out.println(utcDate);
        // This formatter uses the device's default time zone, so the result is the local calendar
        // day with the time dropped. A UTC time late in the day can land on the next day east of
        // UTC.
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd");
        return localFormater.format(utcDate);
    }
}
