/*
 * Shows a grid of StarBean names as a single-choice picker. The item whose index equals the stored
 * selection gets the orange background and text color, and all others get the gray pair.
 * setSelection only records the index, so the caller must refresh the adapter, for example with
 * notifyDataSetChanged, before the highlight moves.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.StarBean;

import java.util.List;

public class StatusAdapter extends BaseAdapter {


    private List<StarBean> data;
    private Context context;

    // 标识选择的Item
    private int clickTemp = 0;

    public StatusAdapter(Context context, List<StarBean> data) {

        this.context = context;

        this.data = data;

    }


    public void setSelection(int position) {

        // No redraw happens here; getView reads this value only on the next bind.
        clickTemp = position;

    }


    @Override

    public int getCount() {

        return data.size();

    }


    @Override

    public StarBean getItem(int position) {

        return data.get(position);

    }


    @Override

    public long getItemId(int position) {

        return position;

    }


    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A row is inflated only when there is no recycled view, and its holder is stored in the
        // tag for reuse.
        if (convertView == null) {

            // Inflated without a parent, so the item root's XML layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.typeorcity_gridview_item, null);

            holder = new ViewHolder();

            holder.relativeLayout = convertView.findViewById(R.id.root_layout);

            holder.textView = convertView.findViewById(R.id.text);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }


        // Both branches set the background and the text color, because a recycled row may carry
        // the other style from an earlier position.
        if (clickTemp == position) {

            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.alivc_rr_bg_orange));

            holder.textView.setTextColor(context.getResources().getColor(R.color.orange));

        } else {

            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.alivc_rr_bg_gray));

            holder.textView.setTextColor(context.getResources().getColor(R.color.alivc_player_theme_gray));

        }

        // The label is set after styling, and it is set on every bind whether or not the row was
        // recycled.
        holder.textView.setText(data.get(position).getStname());

        return convertView;

    }


    class ViewHolder {

        RelativeLayout relativeLayout;

        TextView textView;

    }

}
