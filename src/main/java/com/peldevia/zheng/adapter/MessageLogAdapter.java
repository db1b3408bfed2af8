/*
 * Lists a message's log entries in a ListView, one text row per entry made of the operation date,
 * a space and the operation content. Rows are recycled through the standard convertView pattern,
 * with the holder stored in the view's tag. Item ids are simply positions.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;

import java.util.List;

public class MessageLogAdapter extends BaseAdapter {
    Context context;
    List<MessageDetailBean.MessageLogListBean> datas;

    public MessageLogAdapter(List<MessageDetailBean.MessageLogListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list handed to the constructor directly, so a null list fails here. Later
        // changes to that list show up once the view refreshes.
        return datas.size();
    }

    @Override
    public MessageDetailBean.MessageLogListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. The holder is kept in the tag
        // so later binds skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied inside the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_messlog_list, null);

            viewHolder.content = view.findViewById(R.id.content);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // For example, date D and content C show as "D C". A null field shows as the text null.
        viewHolder.content.setText(datas.get(position).getOperationDate() + " " + datas.get(position).getOperationContent());


        return view;
    }

    public final class ViewHolder {
        public TextView content;
    }
}
