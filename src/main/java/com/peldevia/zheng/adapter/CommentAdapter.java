/*
 * Adapts a list of MessageDetailBean comment entries for a ListView-style widget, one row per
 * entry showing the comment, commenter, date and avatar. getView inflates a row only when no
 * recycled view is supplied. It then caches the row's child views in a ViewHolder stored as the
 * view's tag, so later binds skip findViewById.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    List<MessageDetailBean.CommentListBean> datas;
    Context context;

    public CommentAdapter(List<MessageDetailBean.CommentListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MessageDetailBean.CommentListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
            holder.content = convertView.findViewById(R.id.content);
            holder.avatar = convertView.findViewById(R.id.profile_image);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.auther_tv = convertView.findViewById(R.id.auther);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText(datas.get(position).getComment());
        // The concatenation shows a null commenter as the text null.
        holder.auther_tv.setText(""+datas.get(position).getCommentor());
        holder.time_tv.setText(datas.get(position).getInDate());

        // The same empty-string concatenation keeps Glide's model non-null; failed loads show
        // no_avatar.
        Glide.with(context)
                .load(""+datas.get(position).getHeadImg())
                .error(R.mipmap.no_avatar)
                .centerCrop()
                .into(holder.avatar);

        return convertView;
    }

    public final class ViewHolder {
        public TextView content;
        public TextView time_tv;
        public TextView auther_tv;
        public ImageView avatar;
    }

}
