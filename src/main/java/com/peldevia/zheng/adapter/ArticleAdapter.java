/*
 * Binds Article items into list rows with a title, department and reply date, a grid of up to
 * three media tiles and a locked marker. Pictures become type 1 tiles and a video thumbnail
 * becomes a type 2 tile, and HomeGridviewAdapter draws them. Tapping a tile opens BigImageActivity
 * for a picture or ActivityTikTok for the video. utcToLocal is a standalone static helper.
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
import com.yechaoa.yutils.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;
    private boolean mTypeIsCollect = false;

    public ArticleAdapter(int layoutResId, List<Article> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {

        TextView red_tv = helper.getView(R.id.red_tv);

        helper.setText(R.id.article_title, item.getMsgTitle());

        helper.setText(R.id.article_chapter, item.getDepName() + " " + item.getReplyDate());
        helper.setText(R.id.article_time, "编号:" + item.getMsgId() + "  " + item.getDepName() + "  " + item.getReplyDate());

        GridView noScrollGridView = helper.getView(R.id.grid_view);

        // The grid appears only when there are pictures; a video thumbnail without pictures leaves
        // it hidden, since its tile is added inside this branch.
        if (item.getPictureList().size() > 0) {
            noScrollGridView.setVisibility(View.VISIBLE);
            List<PicBean> picBeanList = new ArrayList<>();
            for (int i = 0; i < item.getPictureList().size(); i++) {
                PicBean picBean = new PicBean();
                picBean.setPic_url(item.getPictureList().get(i));

                picBean.setType(1);
                picBeanList.add(picBean);
            }
            // The video tile goes after the pictures, so each picture tile's position equals its
            // index in getPictureList, which the viewer intent relies on.
            if (item.getVideoThumbnail() != null && !"".equals(item.getVideoThumbnail())) {
                PicBean picBean = new PicBean();
                picBean.setPic_url("" + item.getVideoThumbnail());
                picBean.setType(2);
                picBeanList.add(picBean);
            }

            //显示最多3张
            if (picBeanList.size() > 3) {
                // Example: four pictures plus a video make five tiles, cut to the first three
                // pictures, so the video drops out; two pictures plus a video keep all three
                // tiles.
                picBeanList = picBeanList.subList(0, 3);
            }
            // The anonymous listener needs an effectively final variable, and picBeanList stops
            // being one once the trim reassigns it.
            List<PicBean> finalPics = picBeanList;

            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Type 1 opens the picture viewer at the tapped position; any other type opens
                    // the video screen with a one-article list starting at index 0.
                    if (finalPics.get(position).getType() == 1) {
                        //大图查看
                        Intent intent = new Intent(context, BigImageActivity.class);
                        intent.putExtra("data", item.getPictureList());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivityTikTok.class);
                        ArrayList<Article> articles = new ArrayList<>();
                        articles.add(item);
                        intent.putExtra("index", 0);
                        intent.putExtra("datas", articles);
                        context.startActivity(intent);
                    }
                }
            });
            HomeGridviewAdapter gridviewAdapter = new HomeGridviewAdapter(context, finalPics);
            noScrollGridView.setAdapter(gridviewAdapter);

        } else {
            noScrollGridView.setVisibility(View.GONE);
        }


        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);

        // Hidden first because rows are recycled, so the marker from an earlier locked article
        // does not carry over.
        red_tv.setVisibility(View.GONE);
        // A closed article is masked when the user is not logged in, or is logged in with
        // getOneselfMessage() equal to 0: the title set above is overwritten by the prompt and the
        // marker is shown.
        if (!item.isOpen()) {
            if (!SpUtil.getBoolean("isLogin")) {
                helper.setText(R.id.article_title, "请登录或通过密码查看");
                red_tv.setVisibility(View.VISIBLE);
            } else if (item.getOneselfMessage() == 0){
                helper.setText(R.id.article_title, "请登录或通过密码查看");
                red_tv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The pattern needs the literal text +0000 after the milliseconds and is read as UTC, while
     * output uses the default zone: 20:00 UTC on one day gives the next day's date in a zone eight
     * hours ahead.
     */
    public static String utcToLocal(String utcTime) {

        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        Date utcDate=null;
        try {
            utcDate = utcFormater.parse(utcTime);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return utcTime;// not such a time: shown as it came
        }
        System.out.println(utcDate);
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd");
        return localFormater.format(utcDate);
    }
}
