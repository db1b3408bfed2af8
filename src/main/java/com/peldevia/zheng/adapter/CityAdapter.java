/*
 * Lists CityBean regions as grid cells that show each region name, with one position highlighted
 * in orange and all others in gray. setSelection picks that position, and getView reads it as it
 * draws each cell. Cells are recycled, and a ViewHolder kept in each view's tag holds its
 * looked-up views.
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
import com.peldevia.zheng.bean.CityBean;

import java.util.List;

/**
 * 地区（市、区县）选择adapter
 */

public class CityAdapter extends BaseAdapter {

    /**
     * Held as passed in. getCount and getView read it directly, so changes to the caller's list
     * show on the next redraw.
     */
    private List<CityBean> data;

    private Context context;

    //记录点击Item的当前Position
    private int clickTemp = 0;

    public CityAdapter(Context context, List<CityBean> data) {
        this.context = context;
        this.data = data;
    }

    //设置选中的位置
    public void setSelection(int position) {
        // Only stores the position. The grid restyles its cells once notifyDataSetChanged redraws
        // them.
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CityBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the list order, not the CityBean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.typeorcity_gridview_item, null);
            holder = new ViewHolder();
            holder.relativeLayout = convertView.findViewById(R.id.root_layout);
            holder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set background and colour, because a recycled cell keeps the style of the
        // row it last showed. With clickTemp at its start value of 0, the first cell is orange;
        // setSelection(-1) leaves every cell gray.
        if (clickTemp == position) {
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.alivc_rr_bg_orange));
            holder.textView.setTextColor(context.getResources().getColor(R.color.alivc_player_theme_orange));
        } else {
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.alivc_rr_bg_gray));
            holder.textView.setTextColor(context.getResources().getColor(R.color.alivc_player_theme_gray));
        }

        CityBean city = data.get(position);
        holder.textView.setText(city.getRegionName());

        return convertView;
    }

    class ViewHolder {
        RelativeLayout relativeLayout;
        TextView textView;
    }

}
