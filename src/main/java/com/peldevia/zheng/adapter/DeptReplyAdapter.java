/*
 * Lists department replies; each row shows the department name with a reply suffix, the date, and
 * the reply body rebuilt as a vertical stack of views. StringUtils cuts the body HTML at img tags.
 * Segments with an image source become ImageViews loaded by Glide, and the rest become TextViews
 * rendered through Html.fromHtml. Image sources are gathered in display order, so a tapped image
 * opens BigImageActivity on the full list at its own index.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.peldevia.zheng.module.home.StarPing;
import com.peldevia.zheng.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeptReplyAdapter extends BaseAdapter {

    List<MessageDetailBean.DeptReplyListBean> datas;
    Context context;
    StarPing starPing;
    private boolean flag;

    public DeptReplyAdapter(List<MessageDetailBean.DeptReplyListBean> datas, Context context, boolean flag, StarPing starPing) {
        this.datas = datas;
        this.context = context;
        this.flag = flag;
        this.starPing = starPing;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MessageDetailBean.DeptReplyListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_relpy_list, null);
            holder.content = convertView.findViewById(R.id.content);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.auther_tv = convertView.findViewById(R.id.auther);
            holder.content_ll = convertView.findViewById(R.id.content_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String curr_string = datas.get(position).getReplyContent();
        System.out.println(">>>>>>>>>>>>>>>======"+curr_string);

        // split the reply html into text parts and <img> parts
        List<String> list = StringUtils.cutStringByImgTag(curr_string);

        // A recycled row still holds the previous reply's views, so the container is emptied
        // before rebuilding.
        holder.content_ll.removeAllViews();
        // index counts the views added so far, so each segment is appended after the previous one
        // in segment order.
        int index = 0;

        List<String> urls=new ArrayList<>();
        //当前Item 中图片集合
        final List<ImageView> imgIndexs=new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String curr = list.get(i);
            // A non-null src marks an image segment; only the image is then added, and any other
            // text in that segment is not rendered.
            final String src = StringUtils.getImgSrc(list.get(i));
            System.out.println(">>>>>>>>>>>>>>>"+curr+">>>>>>>"+src);
            //判断有无图片
            if (src != null) {
                ImageView imageView = new ImageView(context);
                // Full width, a fixed 1500-pixel height and FIT_XY stretch every image to that box
                // whatever its aspect ratio, with a 20-pixel top gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500);
                lp.setMargins(0, 20, 0, 0);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(src).into(imageView);

                // urls and imgIndexs grow together, so the i-th ImageView and the i-th url match.
                urls.add(src);

                imgIndexs.add(imageView);
                holder.content_ll.addView(imageView, index);
                index++;
            } else {
                TextView textView = new TextView(context);
                textView.setTextSize(17);
                textView.setTextColor(context.getResources().getColor(R.color.bk_text));
                textView.setText(Html.fromHtml(curr));

                holder.content_ll.addView(textView, index);
                index++;
            }
        }


        // Example: segments [text, image A, text, image B] give urls [A, B], and tapping B opens
        // the viewer at index 1. finalI copies i because the listener needs an effectively final
        // value.
        for (int i = 0; i < imgIndexs.size(); i++) {
            final int finalI = i;
            imgIndexs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大图查看
                    Intent intent = new Intent(context, BigImageActivity.class);
                    // The cast holds because urls was created as an ArrayList, which is
                    // Serializable for the extra.
                    intent.putExtra("data", (ArrayList<String>) urls);
                    intent.putExtra("index", finalI);
                    context.startActivity(intent);
                }
            });
        }


        holder.auther_tv.setText(datas.get(position).getReplyDeptName() + "回复:");

        holder.time_tv.setText(datas.get(position).getInDate());


        return convertView;
    }

    /**
     * getView fills only content, time_tv, auther_tv and content_ll; the other fields stay null
     * unless assigned elsewhere.
     */
    public final class ViewHolder {
        public TextView content;
        public TextView time_tv;
        public TextView auther_tv;
        public TextView ratingTv;
        public RelativeLayout noStar;
        public RelativeLayout hasStar;
        public RelativeLayout star_rl;
        public Button btn_ping_dept;
        public LinearLayout content_ll;
    }

}
