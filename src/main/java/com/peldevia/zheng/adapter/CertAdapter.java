/*
 * Binds Notice items to list rows: the title, the content as subtitle, the in-date and an unread
 * marker. Taps on root_layout and get_tv go to the owner's item-child click listener. utcToLocal
 * is the same static UTC-to-local-date helper as in ArticleAdapter.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Notice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CertAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    private boolean mTypeIsCollect = false;
    Context mContext;

    public CertAdapter(int layoutResId, List<Notice> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void setType(boolean isCollect) {
        mTypeIsCollect = isCollect;
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        helper.setText(R.id.article_title, item.getNoticeTitle());
        helper.setText(R.id.article_chapter, item.getNoticeContent());
        // Read status 0 shows the marker; any other value makes it INVISIBLE, which keeps its
        // space so the row layout does not shift.
        if (item.getReadStatus() == 0) {
            helper.getView(R.id.message_stuts).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.message_stuts).setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.article_time, item.getInDate());

        helper.addOnClickListener(R.id.root_layout);
        helper.addOnClickListener(R.id.get_tv);
    }

    /**
     * Parses input that ends in the literal +0000 as UTC and formats the date in the device's
     * default zone, so near midnight the result can differ from the UTC date.
     */
    public static String utcToLocal(String utcTime) {

        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        Date utcDate = null;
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
